/*
 * Models one named network tree as a REST resource. It stores the tree name and principal, tags
 * itself NETWORK_TREE, derives its URI from its name and delegates request mapping to a
 * NetworkTreeMapper. Subclasses expose the protocols under the tree through getProtocolCollection.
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

public abstract class AbstractNetworkTree extends AbstractRessource {

	private String name; //tree name
	private Principal user;
	
	/**
	 * Factory path: createArgs must be this class's nested CreateArgument, or the cast throws
	 * ClassCastException.
	 */
	public AbstractNetworkTree(Object createArgs) throws Exception {
		this();
		name = ((CreateArgument)createArgs).getTreeName();
		user = ((CreateArgument)createArgs).getUser();
		
	}
	
	public AbstractNetworkTree(String theTreeName, Principal user) {
		this();
		this.name = theTreeName;
		this.user = user;
	}
	
	public AbstractNetworkTree() {
		this.addAttribute(EntityType.NETWORK_TREE);
	}
	
	public Value getName() {
		return new Value(name);
	}
	
	/**
	 * Goes through getName() rather than the field, so a subclass overriding getName changes the
	 * href too. The text comes from the Value's toString; if that renders as t1 under prefix /api,
	 * the result is /api/network-trees/t1.
	 */
	public Value getHref() {
		return new Value(
			ModelParameters.getUriPrefix() + "/" + 
			"network-trees" + "/" + this.getName().toString()
		);
	}
	
	public abstract AbstractDatabaseProtocols getProtocolCollection();
	
	public Principal getUser() {
		return user;
	}
	

	
	@Override
	public ProcessResult mapper(MapContainer mc, String uri, QueryContainer qc) {
		// A new mapper per call, wrapping the given container.
		NetworkTreeMapper mapper = new NetworkTreeMapper(mc);
		
		return mapper.executeMapping(this, uri, qc);
	}

	/**
	 * Used to pass parameter to Network Tree on factory create;
	 *
	 */
	public static class CreateArgument {
		private String treeName;
		private Principal user;
		
		public CreateArgument(String theTreeName, Principal user) {
			this.treeName = theTreeName;
			this.user = user;
		}
		
		public String getTreeName() { return treeName; }
		public Principal getUser() { return user; }
	}
}
