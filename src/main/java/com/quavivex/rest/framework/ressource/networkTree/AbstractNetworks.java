/*
 * Models the collection of networks under one protocol of a tree as a REST resource. It keeps the
 * tree and protocol names with the principal, tags itself DEVICE_NETWORK_COLLECTION, builds its
 * URI from those names and delegates request mapping to a NetworksMapper. Subclasses return the
 * AbstractNetwork members, and AbstractDatabaseProtocol reaches this collection through
 * getNetworkCollection.
 */
package com.quavivex.rest.framework.ressource.networkTree;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ModelParameters;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.Value;

import java.security.Principal;

public abstract class AbstractNetworks extends AbstractRessource {

	private String treeName;
	private String protocolName;
	private Principal user;
	
	/**
	 * createArgs must be this class's nested CreateArgument; any other type fails the cast with
	 * ClassCastException.
	 */
	public AbstractNetworks(Object createArgs) throws Exception {
		this();
		treeName = ((CreateArgument)createArgs).getTreeName();
		protocolName = ((CreateArgument)createArgs).getProtocolName();
		user = ((CreateArgument)createArgs).getUser();
	}
	
	public AbstractNetworks(String treeName, String protocolName, Principal user) {
		this();
		this.treeName = treeName;
		this.protocolName = protocolName; 
		this.user = user;
	}
	
	public AbstractNetworks() {
		this.addAttribute(EntityType.DEVICE_NETWORK_COLLECTION);
	}
	
	@Override
	public ProcessResult mapper(MapContainer mc, String uri, QueryContainer qc) {
		// A fresh mapper is built for each call, wrapping the given container.
		NetworksMapper mapper = new NetworksMapper(mc);
		
		return mapper.executeMapping(this, uri, qc);
	}

	/**
	 * For prefix /api, tree t1 and protocol bacnet this yields
	 * /api/network-trees/t1/protocols/bacnet/networks, the same path that each member network's
	 * href extends with its name.
	 */
	public Value getHref() {
		
		return new Value(
			ModelParameters.getUriPrefix() + 
			"/" + "network-trees" +
			"/" + treeName +
			"/" + "protocols" +
			"/" + protocolName +
			"/" + "networks" 
		);
	}
	
	public String getProtocolName()  {
		return protocolName; 
	}
	
	public String getTreeName()  {
		return treeName;
	}
	
	public abstract AbstractNetwork[] getNetworks();
	
	public Principal getUser() { return user; }
	
	/**
	 * Used to pass parameter to Networks on factory create;
	 *
	 */
	public static class CreateArgument {
		private String treeName;
		private String protocolName;
		private Principal user;
		
		public CreateArgument(String theTreeName, String theProtocolName, Principal user) {
			this.protocolName = theProtocolName;
			this.treeName = theTreeName;
			this.user = user;
		}
		
		public String getProtocolName() { return protocolName; }
		public String getTreeName() { return treeName; }
		public Principal getUser() { return user; }
	}
}
