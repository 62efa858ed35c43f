/*
 * Models a single device folder inside a network as a REST resource. It stores the tree, protocol,
 * network, folder path and folder name with the principal, tags itself DEVICE_FOLDER, builds its
 * URI from those values and delegates request mapping to a FolderMapper. Folders nest: subclasses
 * return both the devices and the subfolders below this folder, plus a link to the owning network,
 * so the hierarchy continues through AbstractDevices and AbstractFolders. The name comes from the
 * subclass through getName, not from the stored folderName.
 */
package com.quavivex.rest.framework.ressource.networkTree;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.Hyperlink;
import com.quavivex.rest.framework.ressource.ModelParameters;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.Protocol;
import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.util.DcRestUtil;

import java.security.Principal;

public abstract class AbstractFolder extends AbstractRessource {

	private Principal user;
	private String treeName;
	private String protocolName;
	private String networkName;
	private String folderPath;
	private String folderName;
	
	/**
	 * folderPath is not a parameter here and stays null until setFolderPath is called. getHref
	 * reads it, so set it first or the text null ends up in the URI.
	 */
	public AbstractFolder(
		String theTreeName, String theProtocolName, 
		String theNetworkName, String theFolderName,
		Principal user
	) {
		this();
		this.treeName = theTreeName;
		this.protocolName = theProtocolName; 
		this.networkName = theNetworkName;
		this.folderName = theFolderName;
		this.user = user;
	}

	/**
	 * Factory path: all six values, including folderPath, come from the nested CreateArgument.
	 * Another type fails the cast with ClassCastException.
	 */
	public AbstractFolder(Object createArgs) throws Exception {
		this();
		
		CreateArgument args = (CreateArgument)createArgs;
		treeName = args.getTreeName();
		protocolName = args.getProtocolName();
		networkName = args.getNetworkName();
		folderPath = args.getFolderPath();	
		folderName = args.getFolderName();
		user = args.getUser();
	}

	public AbstractFolder() {
		this.addAttribute(EntityType.DEVICE_FOLDER);
	}
	
	public abstract String getName();
	
	@Override
	public ProcessResult mapper(MapContainer mc, String pathInfo, QueryContainer qc) {
		FolderMapper mapper = new FolderMapper(mc);
		
		return mapper.executeMapping(this, pathInfo, qc);
	}

	/**
	 * No trailing segment is appended; the URI ends with whatever
	 * DcRestUtil.folderPathToUri(folderPath, true) returns after the network name. folderName is
	 * not part of the URI, so the folder is located by its path alone.
	 */
	public Value getHref() {
		
		return new Value(
			ModelParameters.getUriPrefix() +
			"/" + "network-trees" +
			"/" + treeName +
			"/" + "protocols" +
			"/" + protocolName +
			"/" + "networks" +
			"/" + networkName + DcRestUtil.folderPathToUri(folderPath, true)
		);
	}
	
	/**
	 * Gives the parent network's URI without the folder path, returned as a String rather than a
	 * Value.
	 */
	public String getNetworkHref() {
		
		return(
			ModelParameters.getUriPrefix() +
			"/" + "network-trees" +
			"/" + treeName +
			"/" + "protocols" +
			"/" + protocolName +
			"/" + "networks" +
			"/" + networkName
		);
	}
	
	/**
	 * Only folderPath has a setter here; the other names are fixed at construction.
	 */
	public void setFolderPath(String theFolderPath) {
		folderPath = theFolderPath;
	}
	
	public abstract Hyperlink getNetworkLink();
	
	public abstract AbstractDevices getDeviceCollection();
	
	public abstract AbstractFolders getFolderCollection();
	
	public String getNetworkName() {
		return networkName;
	}
	
	public String getFolderPath() {
		return folderPath;
	}
	
	public String getFolderName() {
		return folderName;
	}
		
	/**
	 * Uses the first registered Protocol attribute. No constructor here registers one, and an
	 * empty array throws ArrayIndexOutOfBoundsException.
	 */
	public Value getProtocol() {
		Protocol[] protocols = (Protocol[])getRessourceAttributes().get(Protocol.class);
		
		return new Value(protocols[0].getValue());
	}
	
	
	/**
	 * @return name of protocol associated with ressource
	 */
	public String getProtocolName() {
		return protocolName;
	}

	/**
	 * @return name of network tree associated with ressource
	 */
	public String getTreeName() {
		return treeName;
	}
	
	public Principal getUser() {
		return user;
	}
	
	/**
	 * Used to pass parameter to Folder on factory create;
	 *
	 */
	public static class CreateArgument {
		private String treeName;
		private String protocolName;
		private String networkName;
		private String folderPath;
		private String folderName;
		private Principal user;
		
		public CreateArgument(
			String theTreeName, String theProtocolName, 
			String theNetworkName, String theFolderPath, String theFolderName, Principal user
		) {
			this.treeName = theTreeName;
			this.protocolName = theProtocolName;
			this.networkName = theNetworkName;
			this.folderPath = theFolderPath;
			this.folderName = theFolderName;
			this.user = user;
		}
		
		public String getNetworkName() { return networkName; }
		public String getFolderPath() {return folderPath; }
		public String getFolderName() { return folderName; }
		public String getProtocolName() { return protocolName; }
		public String getTreeName() { return treeName; }
		public Principal getUser() { return user; }
	}
}
