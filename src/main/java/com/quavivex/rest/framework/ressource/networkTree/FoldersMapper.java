package com.quavivex.rest.framework.ressource.networkTree;

import com.quavivex.rest.framework.representation.LinkMap;
import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.SimpleMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ProcessResult;

/**
 *Description FoldersMapper. Maps a folder collection.
 */
public class FoldersMapper extends AbstractMapper{

	/**
	 *Description Constructor
	 * @param mapContainer map to fill
	 */
	public FoldersMapper(MapContainer mapContainer)
	{
		super( mapContainer );
	}

	@Override
	public ProcessResult executeMapping_internal( AbstractRessource ressource, String pathInfo, QueryContainer qc )
	{
		// Get and mapping depth parameter
		int depth = qc.getInt("depth", 0 );

		AbstractFolders folderCollection = (AbstractFolders) ressource;

		getMapContainer().removeMap("");

		SimpleMap map = mapFolders( folderCollection, pathInfo, depth );
		getMapContainer().addMap("folders", map);

		LinkMap linkMap = getMapContainer().getDefaultLinkMap();
		linkMap.add( "network", folderCollection.getNetworkLink().getHref() );

		return ProcessResult.OK;
	}
	
	/**
	 * Description Map a folder collection
	 * @param folderCollection the collection to map
	 * @param pathInfo the current path
	 * @param depth mapping depth
	 * @return  the SimpleMap
	 */
	public static SimpleMap mapFolders(AbstractFolders folderCollection, String pathInfo, int depth)
	{
		SimpleMap map = null;

		if( depth >= 0 )
		{
			map = new SimpleMap();

			// Mapping folders from collection
			AbstractFolder[] childFolders = folderCollection.getFolders();
			for( int i = 0; i < childFolders.length; i++ )
			{
				String folderPathInfo;
				
				if (pathInfo.endsWith("folders"))
					folderPathInfo = pathInfo;
				else
					folderPathInfo = pathInfo + "/" + "folders";
				
				SimpleMap folderMap = FolderMapper.mapFolder(childFolders[i], folderPathInfo + "/" + childFolders[i].getName(), depth - 1);
				map.addMap( folderMap, EntityType.DEVICE_FOLDER.getValue(), childFolders[i].getHref(), childFolders[i].getName());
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
