package com.quavivex.rest.framework.ressource.networkTree;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.SimpleMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.Value;

/**
 * Description NetworkMapper
 */
public class NetworkMapper extends AbstractMapper{
	/**
	 * Constructor 
	 * @param mapContainer  The container.
	 */
	public NetworkMapper( MapContainer mapContainer )
	{
		super( mapContainer );
	}

	/**
	 *Description implements AbstractMapper
	 * @param ressource the network
	 * @param pathInfo the current path
	 * @param qc the query parameters
	 * @return  the ProcessResult
	 */
	@Override
	public ProcessResult executeMapping_internal( AbstractRessource ressource, String pathInfo, QueryContainer qc )
	{
		// Get and mapping depth parameter
		int depth = qc.getInt("depth", 0 );

		AbstractNetwork network = (AbstractNetwork) ressource;

		getMapContainer().removeMap( "" );

		SimpleMap map = mapNetwork( network, pathInfo, depth );

		getMapContainer().addMap( "Networks", map );

		return ProcessResult.OK;
	}

	/**
	 * Description Map a network
	 * 
	 * @param network An AbstractNetwork.
	 * @param pathInfo The current path
	 * @param depth An integer.
	 * @return  A simple map.
	 */
	public static SimpleMap mapNetwork( AbstractNetwork network, String pathInfo, int depth )
	{
		SimpleMap networkMap = null;

		if( depth >= 0 )
		{
			networkMap = new SimpleMap();

			networkMap.add("name", new Value( network.getNetworkName() ) );
			networkMap.add("href", network.getHref() );
			networkMap.add("status", network.getStatus() );
			networkMap.add("enabled", network.getEnabled() );
			networkMap.add("faultCause", network.getFaultCause() );
			networkMap.add("uid", network.getHandle());
			networkMap.add("nbDevices", new Value( Integer.toString(network.getDeviceCollection().getDevices().length)) );

			SimpleMap foldersMap = FoldersMapper.mapFolders(network.getFolderCollection(), pathInfo, depth - 1);
			networkMap.addMap( foldersMap, EntityType.DEVICE_FOLDER_COLLECTION.getValue(), network.getFolderCollection().getHref(), "folders");
			
			SimpleMap devicesMap = DevicesMapper.mapDevices( network.getDeviceCollection(), pathInfo, depth - 1);
			networkMap.addMap( devicesMap, EntityType.DEVICE_COLLECTION.getValue(), network.getDeviceCollection().getHref(), "devices");
		}

		return networkMap;
	}
}
