package com.quavivex.rest.framework.ressource.networkTree;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.SimpleMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ProcessResult;

/*
 *Description NetworkTreeMapper class. Maps an AbstractNetworkTree. 
 */
public class NetworkTreeMapper extends AbstractMapper
{
	/**
	 * Create a NetworkTreeMapper
	 * @param mapContainer The container of the map to fill
	 */
	public NetworkTreeMapper( MapContainer mapContainer )
	{
		super( mapContainer );
	}

	/**
	 *Description implement from AbstractMapper.
	 */
	@Override
	public ProcessResult executeMapping_internal( AbstractRessource ressource, String pathInfo, QueryContainer qc )
	{
		int depth = qc.getInt("depth", 0 );

		AbstractNetworkTree networkTree = (AbstractNetworkTree) ressource;
		
		getMapContainer().removeMap( "" );		
		SimpleMap map = mapNetworkTree( networkTree, pathInfo, depth );		
		getMapContainer().addMap( "NetworkTree", map );

		return ProcessResult.OK;
	}

	/**
	 * Description Map a AbstractNetworkTree
	 * 
	 * @param networkTree The tree to map
	 * @param pathInfo The current path
	 * @param depth The mapping depth
	 * @return The map
	 */
	public static SimpleMap mapNetworkTree(AbstractNetworkTree networkTree, String pathInfo, int depth)
	{
		SimpleMap map = null;
		
		if( depth >= 0 )
		{
			map = new SimpleMap();
			
			map.add("name", networkTree.getName());
			map.add("href", networkTree.getHref());
			SimpleMap databasesMap;
			databasesMap = DatabaseProtocolsMapper.mapDatabases(networkTree.getProtocolCollection(), pathInfo, depth - 1);
			map.addMap( databasesMap, EntityType.PROTOCOL_COLLECTION.getValue(), networkTree.getProtocolCollection().getHref(), "protocols");
		}

		return map;
	}
}
