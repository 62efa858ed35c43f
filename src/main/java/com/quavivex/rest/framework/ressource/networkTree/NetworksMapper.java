package com.quavivex.rest.framework.ressource.networkTree;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.SimpleMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ProcessResult;

/**
 *Description NetworksMapper class. Map the NetworkCollection.
 */
public class NetworksMapper extends AbstractMapper 
{
	/**
	 * Create a NetworksMapper
	 * 
	 * @param mapContainer The container of the map to fill
	 */
	public NetworksMapper( MapContainer mapContainer )
	{
		super( mapContainer );
	}

	/**
	 * Description implement from AbstractMapper
	 */
	@Override
	public ProcessResult executeMapping_internal( AbstractRessource ressource, String pathInfo, QueryContainer qc )
	{
		int depth = qc.getInt("depth", 0 );

		getMapContainer().removeMap( "" );

		AbstractNetworks networks = (AbstractNetworks) ressource;
		SimpleMap map = mapNetworks( networks, pathInfo, depth );
		getMapContainer().addMap( "Networks", map );

		return ProcessResult.OK;
	}

	/**
	 * Description Map the collection of networks
	 * 
	 * @param networks The network collection
	 * @param pathInfo The current path
	 * @param depth The mapping depth
	 * @return The map
	 */
	public static SimpleMap mapNetworks( AbstractNetworks networks, String pathInfo, int depth )
	{
		SimpleMap map = null;

		if( depth >= 0 )
		{
			map = new SimpleMap();

			// Mapping networks from collection
			AbstractNetwork[] networkInstances = networks.getNetworks();
			for( int i = 0; i < networkInstances.length; i++ )
			{
				SimpleMap networkMap = NetworkMapper.mapNetwork( networkInstances[i], pathInfo, depth - 1 );
				map.addMap( networkMap, EntityType.DEVICE_NETWORK.getValue(), networkInstances[i].getHref(), networkInstances[i].getNetworkName());
			}
		}

		return map;
	}
}
