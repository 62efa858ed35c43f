package com.quavivex.rest.framework.ressource.networkTree;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.SimpleMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ProcessResult;

/**
 *Description. NetworkTreesMapper class. Maps the NetworkTreeCollection.
 */
public class NetworkTreesMapper extends AbstractMapper
{
	/**
	 * Create a NetworkTreesMapper
	 * 
	 * @param mapContainer The container of the map to fill
	 */
	public NetworkTreesMapper( MapContainer mapContainer )
	{
		super( mapContainer );
	}

	/**
	 *Description implement from AbstractMapper
	 */
	@Override
	public ProcessResult executeMapping_internal( AbstractRessource ressource, String pathInfo, QueryContainer qc )
	{
		int depth = qc.getInt("depth", 0 );

		getMapContainer().removeMap( "" );

		AbstractNetworkTrees treeCollection = (AbstractNetworkTrees) ressource;
		SimpleMap map = mapTrees( treeCollection, pathInfo, depth );
		getMapContainer().addMap( "NetworkTrees", map );

		return ProcessResult.OK;
	}
	
	/**
	 * Description Map the Network tree
	 * 
	 * @param treeCollection A NetworkTree collection. 
	 * @param pathInfo The current path
	 * @param depth The mapping depth
	 * @return The Map
	 */
	public static SimpleMap mapTrees(AbstractNetworkTrees treeCollection, String pathInfo, int depth)
	{
		SimpleMap map = null;

		if( depth >= 0 )
		{
			map = new SimpleMap();

			AbstractNetworkTree[] trees = treeCollection.getTrees();
			for( int i = 0; i < trees.length; i++ )
			{
				SimpleMap treeMap = NetworkTreeMapper.mapNetworkTree( trees[i], pathInfo, depth - 1 );
				map.addMap( treeMap, EntityType.NETWORK_TREE.getValue(), trees[i].getHref(), trees[i].getName().toString());
			}
		}

		return map;
	}
}
