package com.quavivex.rest.framework.ressource.networkTree;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.SimpleMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ProcessResult;

/**
 * Description DatabaseProtocolMapper. Maps an !AbstractDatabaseProtocol.
 */
public class DatabaseProtocolMapper extends AbstractMapper
{
	/**
	 * Create a DatabaseProtocolMapper
	 * 
	 * @param mapContainer
	 *            The container of the map to fill
	 */
	public DatabaseProtocolMapper(MapContainer mapContainer)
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

		AbstractDatabaseProtocol protocol = (AbstractDatabaseProtocol) ressource;
		getMapContainer().removeMap("");

		SimpleMap map = mapDatabaseProtocol(protocol, pathInfo, depth);
		getMapContainer().addMap("DatabaseProtocol", map);

		return ProcessResult.OK;
	}

	/**
	 * Map the AbstractDatabaseProtocol
	 * 
	 * @param protocol
	 *            Instance to map
	 * @param pathInfo
	 *            the current path
	 * @param depth
	 *            mapping depth
	 * @return The protocol map
	 */
	public static SimpleMap mapDatabaseProtocol(AbstractDatabaseProtocol protocol, String pathInfo, int depth)
	{
		SimpleMap map = null;
		if (depth >= 0) 
		{
			map = new SimpleMap();
			map.add("name", protocol.getName());
			map.add("href", protocol.getHref());
			SimpleMap networksMap;
			// Mapping the networks
			networksMap = NetworksMapper.mapNetworks(protocol.getNetworkCollection(), pathInfo, depth - 1);
			map.addMap(networksMap, EntityType.DEVICE_NETWORK_COLLECTION.getValue(), protocol.getNetworkCollection().getHref(), "networks");
		}
		return map;
	}
}
