/*
 * Sits at the top of the network-tree resource hierarchy. It holds the requesting principal, tags
 * itself NETWORK_TREE_COLLECTION, has the fixed URI of prefix plus /network-trees, and delegates
 * request mapping to a NetworkTreesMapper. Subclasses list the AbstractNetworkTree members.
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

public abstract class AbstractNetworkTrees extends AbstractRessource {

	private Principal user;
	
	/**
	 * This is the only constructor, so there is no factory path through a CreateArgument; the
	 * attribute is added before the user is stored.
	 */
	public AbstractNetworkTrees(Principal user) {
		this.addAttribute(EntityType.NETWORK_TREE_COLLECTION);
		this.user = user;
	}
	
	@Override
	public ProcessResult mapper(MapContainer mc, String uri, QueryContainer qc) {
		NetworkTreesMapper mapper = new NetworkTreesMapper(mc);
		
		return mapper.executeMapping(this, uri, qc);
	}

	public Principal getUser() { return user; }
	public Value getHref() {
		return new Value(ModelParameters.getUriPrefix() + "/" + "network-trees");
	}
	
	public abstract AbstractNetworkTree[] getTrees();
}
