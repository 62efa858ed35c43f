package com.quavivex.rest.framework.ressource.networkTree;

import com.quavivex.rest.framework.representation.LinkMap;
import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.SimpleMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.Value;

/**
 * Description FolderMapper Map an AbstractFolder 
 */
public class FolderMapper extends AbstractMapper{
	/**
	 * Constructor 
	 * @param mapContainer map to fill 
	 */
	public FolderMapper( MapContainer mapContainer ) {
		super( mapContainer );
	}

	/**
	 *Description implements AbstractMapper
	 * @param ressource the folder
	 * @param pathInfo the current path
	 * @param qc the query parameters
	 * @return  the ProcessResult
	 */
	@Override
	public ProcessResult executeMapping_internal( AbstractRessource ressource, String pathInfo, QueryContainer qc ) {
		// Get and mapping depth parameter

		int depth = qc.getInt("depth", 0 );

		AbstractFolder folder = (AbstractFolder) ressource;

		getMapContainer().removeMap( "" );
		
		SimpleMap map = mapFolder( folder, pathInfo, depth );

		getMapContainer().addMap( "Folder" , map);

		LinkMap linkMap = getMapContainer().getDefaultLinkMap();
		linkMap.add( "network", folder.getNetworkLink().getHref() );

		return ProcessResult.OK;
	}

	/**
	 * Description mapFolder map an AbstractFolder
	 * 
	 * @param folderInstance the folder to map
	 * @param pathInfo the current path
	 * @param depth mapping depth
	 * @return  the SimpleMap
	 */
	public static SimpleMap mapFolder( AbstractFolder folderInstance, String pathInfo, int depth)
	{
		SimpleMap map = null;

		if( depth >= 0 )
		{
			map = new SimpleMap();
			map.add("name", new Value( folderInstance.getName() ));
			map.add("href", folderInstance.getHref() );
			
			SimpleMap foldersMap;
			foldersMap = FoldersMapper.mapFolders(folderInstance.getFolderCollection(), pathInfo, depth - 1);
			map.addMap( foldersMap, EntityType.DEVICE_FOLDER_COLLECTION.getValue(), folderInstance.getFolderCollection().getHref(), "folders");
			
			SimpleMap devicesMap;
			devicesMap = DevicesMapper.mapDevices(folderInstance.getDeviceCollection(), pathInfo, depth - 1);
			map.addMap( devicesMap, EntityType.DEVICE_COLLECTION.getValue(), folderInstance.getDeviceCollection().getHref(), "devices");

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
