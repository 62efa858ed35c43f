/*
 * Models the collection of protocols under one network tree as a REST resource. It keeps the tree
 * name and principal, tags itself PROTOCOL_COLLECTION, derives its URI from the tree name and
 * delegates request mapping to a DatabaseProtocolsMapper. Subclasses list the member
 * AbstractDatabaseProtocol resources through getProtocols, and each member's href extends this one
 * with a protocol name.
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

public abstract class AbstractDatabaseProtocols extends AbstractRessource {

	private String treeName;
	private Principal user;
	
	public AbstractDatabaseProtocols(String theTreeName, Principal user) {
		this();
		this.treeName = theTreeName;
		this.user = user;
	}

	/**
	 * createArgs must be this class's nested CreateArgument; any other type fails the cast with
	 * ClassCastException.
	 */
	public AbstractDatabaseProtocols(Object createArgs)
		throws Exception {
		this();
		treeName = ((CreateArgument)createArgs).getTreeName();
		user = ((CreateArgument)createArgs).getUser();

		
	}

	public AbstractDatabaseProtocols() {
		this.addAttribute(EntityType.PROTOCOL_COLLECTION);
	}
	
	/**
	 * For prefix /api and tree t1 this gives /api/network-trees/t1/protocols; a null tree name
	 * appears as the text null.
	 */
	public Value getHref() {
		return new Value(
			ModelParameters.getUriPrefix() + "/" + "network-trees" + "/" + treeName + "/" + "protocols"
		);
	}
	
	
	public abstract AbstractDatabaseProtocol[] getProtocols();
	
	@Override
	public ProcessResult mapper(MapContainer mc, String uri, QueryContainer qc) {
		// A fresh mapper is built per call, and nothing from it is kept on this resource.
		DatabaseProtocolsMapper mapper = new DatabaseProtocolsMapper(mc);
		
		return mapper.executeMapping(this, uri, qc);
	}

	public String getTreeName() { return treeName; }
	
	public Principal getUser() { return user; }
	
	/**
	 * Used to pass parameter to DatabaseProtocols on factory create;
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
