/*
 * Models the devices listed under a network, or under a folder path within it, as a REST resource.
 * It holds the tree, protocol, network and folder path plus the principal, and tags itself
 * DEVICE_FOLDER_COLLECTION. It builds its own URI and its parent network's URI from those names
 * and hands request mapping to a DevicesMapper. Subclasses provide the devices and a hyperlink to
 * the network. The protocol value comes from a Protocol attribute registered on the resource, not
 * from protocolName.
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
import com.quavivex.rest.framework.ressource.device.AbstractDevice;
import com.quavivex.rest.framework.util.DcRestUtil;

import java.security.Principal;

public abstract class AbstractDevices extends AbstractRessource {

	private Principal user;
	private String treeName;
	private String protocolName;
	private String networkName;
	private String folderPath;
	
	/**
	 * This constructor leaves networkName and folderPath null. Call setNetworkName and
	 * setFolderPath before getHref or getNetworkHref, or those names appear as the text null in
	 * the URIs.
	 */
	public AbstractDevices(String theTreeName, String theProtocolName, Principal user) {
		this();
		this.treeName = theTreeName;
		this.protocolName = theProtocolName; 
		this.user = user;
	}

	/**
	 * Factory path: all five values come from the nested CreateArgument, so no setter calls are
	 * needed afterwards. Another argument type throws ClassCastException.
	 */
	public AbstractDevices(Object createArgs) throws Exception {
		this();
		
		CreateArgument args = (CreateArgument)createArgs;
		treeName = args.getTreeName();
		protocolName = args.getProtocolName();
		networkName = args.getNetworkName();
		folderPath = args.getFolderPath();
		user = args.getUser();
	}

	public AbstractDevices() {
		this.addAttribute(EntityType.DEVICE_FOLDER_COLLECTION);
	}
	
	@Override
	public ProcessResult mapper(MapContainer mc, String uri, QueryContainer qc) {
		DevicesMapper mapper = new DevicesMapper(mc);
		
		return mapper.executeMapping(this, uri, qc);
	}

	/**
	 * The folder part comes from DcRestUtil.folderPathToUri, and devices is appended straight
	 * after it with no separator added here. Any '/' between them must therefore come from that
	 * helper's output.
	 */
	public Value getHref() {	
		return new Value(
			ModelParameters.getUriPrefix() +
			"/" + "network-trees" +
			"/" + treeName +
			"/" + "protocols" +
			"/" + protocolName +
			"/" + "networks" +
			"/" + networkName + DcRestUtil.folderPathToUri(folderPath) +
			"devices"  
		);
	}
	
	/**
	 * Returns the same path as the network's own href, as a plain String rather than a Value,
	 * leaving out the folder path and the devices segment.
	 */
	public String getNetworkHref() {	
		return(ModelParameters.getUriPrefix() +
				"/" + "network-trees" +
				"/" + treeName +
				"/" + "protocols" +
				"/" + protocolName +
				"/" + "networks" +
				"/" + networkName
			);
	}
	
	public abstract AbstractDevice[] getDevices();
	
	public abstract Hyperlink getNetworkLink();
	
	/**
	 * Reads the Protocol attributes registered on this resource and uses only the first. None of
	 * the constructors here add one, so a Protocol attribute must be added before this is called;
	 * an empty array throws ArrayIndexOutOfBoundsException.
	 */
	public Value getProtocol() {
		Protocol[] protocols = (Protocol[])getRessourceAttributes().get(Protocol.class);
		
		return new Value(protocols[0].getValue());
	}
	
	public String getNetworkName() {
		return networkName;
	}
	
	public void setNetworkName(String theNetworkName) {
		networkName = theNetworkName;
	}
	
	public String getFolderPath() {
		return folderPath;
	}
	
	public void setFolderPath(String theFolderPath) {
		folderPath = theFolderPath;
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
	 * Used to pass parameter to Devices on factory create;
	 *
	 */
	public static class CreateArgument {
		private String treeName;
		private String protocolName;
		private String networkName;
		private String folderPath;
		private Principal user;
		
		public CreateArgument(String theTreeName, String theProtocolName, String theNetworkName, 
				String theFolderPath, Principal user) {
			this.treeName = theTreeName;
			this.protocolName = theProtocolName;
			this.networkName = theNetworkName;
			this.folderPath = theFolderPath;
			this.user = user;
		}
		
		public String getNetworkName() { return networkName; }
		public String getFolderPath() {return folderPath; }
		public String getProtocolName() { return protocolName; }
		public String getTreeName() { return treeName; }
		public Principal getUser() { return user; }
	}
}
