package com.quavivex.rest.framework.uri;

import com.quavivex.rest.framework.ressource.EntityType;

/**
 * Mutable state that the URI parser fills in while it walks a network-tree path one segment at a
 * time. currentEntityType marks which kind of segment is expected next, starting at NETWORK_TREE.
 * The names gathered so far feed the create arguments, and uriParseResult is set once the path
 * ends on a known ressource.
 */
public class NetworkTreeElements {
	private EntityType currentEntityType;
	private String treeName;
	private String databaseName;
	private String networkName;
	private StringBuffer folderPathSbuf=new StringBuffer();
	private String deviceName;
	private UriParserResult uriParseResult;
	
	public NetworkTreeElements()
	{
		this.currentEntityType=EntityType.NETWORK_TREE;
	}
	
	public String getNetworkName() {
		return networkName;
	}

	public void setNetworkName(String networkName) {
		this.networkName = networkName;
	}

	public String getTreeName() {
		return treeName;
	}
	
	public String getDatabaseName() {
		return databaseName;
	}
	
	public EntityType getCurrentEntityType() {
		return currentEntityType;
	}
	
	public void setTreeName(String treeName) {
		this.treeName = treeName;
	}
	
	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}
	
	public void setCurrentEntityType(EntityType currentEntityType) {
		this.currentEntityType = currentEntityType;
	}
	
	public String getFolderPath()
	{
		return folderPathSbuf.toString();
	}
	
	/**
	 * Joins folder names with "/": adding "A" then "B" gives "A/B", and the first name gets no
	 * leading slash.
	 */
	public void addFolder(String folderElement)
	{
		if(folderPathSbuf.length()>0)
		{
			folderPathSbuf.append("/");
		}
		
		folderPathSbuf.append(folderElement);
	}
	
	public UriParserResult getUriParseResult() {
		return uriParseResult;
	}
	
	public void setUriParseResult(UriParserResult uriParseResult) {
		this.uriParseResult = uriParseResult;
	}

	public String getDeviceName() {
		return deviceName;
	}
	
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
}
