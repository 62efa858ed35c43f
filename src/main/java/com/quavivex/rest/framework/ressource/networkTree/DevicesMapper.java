package com.quavivex.rest.framework.ressource.networkTree;

import com.quavivex.rest.framework.representation.LinkMap;
import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.SimpleMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.device.AbstractDevice;
import com.quavivex.rest.framework.ressource.device.indirect.AbstractIndirectBacnetDevice;
import com.quavivex.rest.framework.ressource.device.indirect.AbstractIndirectDevice;
import com.quavivex.rest.framework.ressource.device.indirect.IndirectBacnetDeviceMapper;

/**
 * Description DevicesMapper. Maps a device collection.
 */
public class DevicesMapper extends AbstractMapper{

	/**
	 * Constructor
	 * @param mapContainer map to fill
	 */
	public DevicesMapper( MapContainer mapContainer )
	{
		super( mapContainer );
	}

	/**
	 *Description implements AbstractMapper
	 * @param ressource the device collection
	 * @param pathInfo the current path
	 * @param qc the query parameters
	 * @return  the ProcessResult
	 */
	@Override
	public ProcessResult executeMapping_internal( AbstractRessource ressource, String pathInfo, QueryContainer qc )
	{
		// Get and mapping depth parameter
		AbstractDevices devices = (AbstractDevices) ressource;
		
		int depth = qc.getInt("depth", 0 );

		// Mapping current collection information
		getMapContainer().removeMap( "" );
		
		SimpleMap map = mapDevices( devices, pathInfo, depth );
		
		getMapContainer().addMap( "Devices" , map);
		
		LinkMap linkMap = getMapContainer().getDefaultLinkMap();
		linkMap.add( "network", devices.getNetworkLink().getHref() );

		return ProcessResult.OK;
	}
	
	/**
	 * Mapper for a device collection
	 * @param deviceCollection a device collection
	 * @param pathInfo a path
	 * @param depth mapping depth 
	 * @return the map
	 */
	public static SimpleMap mapDevices( AbstractDevices deviceCollection, String pathInfo, int depth)
	{
		SimpleMap map = null;

		if( depth >= 0 )
		{
			map = new SimpleMap();
						
			AbstractDevice [] deviceInstances = deviceCollection.getDevices();
			for( int i = 0; i < deviceInstances.length; i++ )
			{
				AbstractIndirectDevice dev = (AbstractIndirectBacnetDevice)deviceInstances[i];

				String devicePathInfo;
				if (pathInfo.endsWith("devices"))
					devicePathInfo = pathInfo;
				else
					devicePathInfo =  pathInfo + "/" + "devices";
				
				
				SimpleMap deviceMap = null;
				
				if( depth > 0 )
				{
					deviceMap = new IndirectBacnetDeviceMapper(null).MapDevice(dev , devicePathInfo + "/" + dev.getProgrammaticName());
				}
				else
				{
					deviceMap = new SimpleMap();
				}
				
				map.addMap( deviceMap, EntityType.DEVICE.getValue(), dev.getHref(), dev.getProgrammaticName());
			}
		}
		
		return map;
	}
	
	/**
	 * Description Columns shown for a device
	 * @param showProperties whether the properties column is shown
	 * @param showResources whether the metadata column is shown
	 * @return  the String []
	 */
	public static String[] deviceColumns(boolean showProperties, boolean showResources) {
		return new String[]{
				"Entity",
				"Device",
				showResources ? "MetaData" : null,
				showProperties ? "Properties" : null
		};
	}

	/**
	 * Description Columns shown for a folder
	 * @param recursive whether the folders and devices columns are shown
	 * @param showProperties whether the properties column is shown
	 * @param showResources whether the metadata column is shown
	 * @return  the String []
	 */
	public static String[] folderColumns(boolean recursive, boolean showProperties, boolean showResources) {		
		return new String[]{
				"Entity",
				"Folder",
			showResources ? "MetaData" : null,
			showProperties ? "Properties" : null,
			recursive ? "Folders" : null,
			recursive ? "Devices" : null
		};
	}
}
