package com.quavivex.rest.framework.ressource.networkTree;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.SimpleMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ProcessResult;

/**
 *Description DatabaseProtocolsMapper class. Maps an !DatabaseProtocolCollection.
 */
public class DatabaseProtocolsMapper extends AbstractMapper
{
	/**
	 * Create a DatabaseProtocolsMapper
	 * 
	 * @param mapContainer
	 *            The map to fill.
	 */
	public DatabaseProtocolsMapper(MapContainer mapContainer)
	{
		super(mapContainer);
	}

	/**
	 *Description implements AbstractMapper
	 */
	@Override
	public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc)
	{
		int depth = qc.getInt("depth", 0);

		getMapContainer().removeMap("");

		AbstractDatabaseProtocols protocolCollection = (AbstractDatabaseProtocols) ressource;
		SimpleMap map = mapDatabases(protocolCollection, pathInfo, depth);
		getMapContainer().addMap("DatabaseProtocols", map);

		return ProcessResult.OK;
	}

	/**
	 * Map a !DatabaseProtocolCollection
	 * 
	 * @param protocolCollection
	 *            instance to map
	 * @param pathInfo
	 *            The current path
	 * @param depth
	 *            The mapping depth
	 * @return The map
	 */
	public static SimpleMap mapDatabases(AbstractDatabaseProtocols protocolCollection, String pathInfo, int depth)
	{
		SimpleMap map = null;
		if (depth >= 0) 
		{
			map = new SimpleMap();

			// Mapping protocols from collection
			AbstractDatabaseProtocol[] protocols = protocolCollection.getProtocols();
			for (int i = 0; i < protocols.length; i++) 
			{
				SimpleMap protocolMap = DatabaseProtocolMapper.mapDatabaseProtocol(protocols[i], pathInfo, depth - 1);
				map.addMap(protocolMap, EntityType.PROTOCOL.getValue(), protocols[i].getHref(), protocols[i].getName().toString());
			}
		}

		return map;
	}
}
