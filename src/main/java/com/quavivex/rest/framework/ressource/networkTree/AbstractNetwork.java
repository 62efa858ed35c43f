/*
 * Models one device network under a protocol as a REST resource. It keeps the tree, protocol and
 * network names with the principal, tags itself DEVICE_NETWORK, builds its URI and delegates
 * request mapping to a NetworkMapper. Subclasses report status, enabled flag, fault cause and
 * handle, and return the device and folder collections beneath it. The getNetworkHref of each of
 * those collections repeats this href's path.
 */
package com.quavivex.rest.framework.ressource.networkTree;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ModelParameters;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.Protocol;
import com.quavivex.rest.framework.ressource.Value;

import java.security.Principal;

public abstract class AbstractNetwork extends AbstractRessource {

	private Principal user;
	private String treeName;
	private String protocolName;
	private String networkName;

	
	/**
	 * createArgs must be this class's nested CreateArgument; otherwise the cast throws
	 * ClassCastException after this() has already added the entity type.
	 */
	public AbstractNetwork(Object createArgs) throws Exception {
		this();
		treeName = ((CreateArgument)createArgs).getTreeName();
		protocolName = ((CreateArgument)createArgs).getProtocolName();
		networkName = ((CreateArgument)createArgs).getNetworkName();
		user = ((CreateArgument)createArgs).getUser();
	}
	
	/**
	 * Sets all three names, so getHref is complete right after construction, unlike the device and
	 * folder collections.
	 */
	public AbstractNetwork(String theTreeName, String theProtocolName, String theNetworkName, Principal user) {
		this();
		this.treeName = theTreeName;
		protocolName = theProtocolName; 
		networkName = theNetworkName;
		this.user = user;
	}
	
	public AbstractNetwork() {
		this.addAttribute(EntityType.DEVICE_NETWORK);
	}
	
	@Override
	public ProcessResult mapper(MapContainer mc, String uri, QueryContainer qc) {
		NetworkMapper mapper = new NetworkMapper(mc);
		
		return mapper.executeMapping(this, uri, qc);
	}

	/**
	 * For prefix /api, tree t1, protocol bacnet and network n1 this gives
	 * /api/network-trees/t1/protocols/bacnet/networks/n1. A null name appears as the text null.
	 */
	public Value getHref() {
		
		return new Value(
			ModelParameters.getUriPrefix() +
			"/" + "network-trees" +
			"/" + treeName +
			"/" + "protocols" +
			"/" + protocolName +
			"/" + "networks" +
			"/" + networkName
		);
	}
	
	public abstract Value getStatus();

	public abstract Value getEnabled();

	public abstract Value getFaultCause();
	
	public abstract Value getHandle();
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
	
	

	public String getNetworkName() {
		return networkName;
	}

	/**
	 * Takes the first registered Protocol attribute. No constructor here adds one, and an empty
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	public Value getProtocol() {
		Protocol[] protocols = (Protocol[])getRessourceAttributes().get(Protocol.class);
		
		return new Value(protocols[0].getValue());
	}

	public Principal getUser() {
		return user;
	}

	public abstract AbstractDevices getDeviceCollection();
	
	public abstract AbstractFolders getFolderCollection();
	
	/**
	 * Used to pass parameter to Network on factory create;
	 *
	 */
	public static class CreateArgument {
		private String treeName;
		private String protocolName;
		private String networkName;
		private Principal user;
		
		public CreateArgument(String theTreeName, String theProtocolName, String theNetworkName, Principal user) {
			this.protocolName = theProtocolName;
			this.treeName = theTreeName;
			this.networkName = theNetworkName;
			this.user = user;
		}
		
		public String getProtocolName() { return protocolName; }
		public String getTreeName() { return treeName; }
		public String getNetworkName() { return networkName; }
		public Principal getUser() { return user; }
	}
}
