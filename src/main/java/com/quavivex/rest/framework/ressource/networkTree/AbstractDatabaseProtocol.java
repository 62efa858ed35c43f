/*
 * Models one protocol inside a named network tree as a REST resource. It records the tree name,
 * the protocol name and the requesting principal, and tags itself with the PROTOCOL entity type.
 * It builds its URI from those names and hands request mapping to a DatabaseProtocolMapper.
 * Subclasses supply the networks beneath it through getNetworkCollection. A factory can build it
 * from the nested CreateArgument passed as a plain Object, or callers can pass the three values
 * directly.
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

public abstract class AbstractDatabaseProtocol extends AbstractRessource {
	
	private Principal user;
	private String treeName;
	private String protocolName;
	
	/**
	 * Factory path: createArgs must be this class's nested CreateArgument, otherwise the cast
	 * throws ClassCastException before any field is set. this() runs first, so the entity-type
	 * attribute is added in every case.
	 */
	public AbstractDatabaseProtocol(Object createArgs) throws Exception {
		this();
		treeName = ((CreateArgument)createArgs).getTreeName();
		protocolName = ((CreateArgument)createArgs).getProtocolName();
		user = ((CreateArgument)createArgs).getUser();
	}
	
	public AbstractDatabaseProtocol(String treeName, String protocolName, Principal user) {
		this();
		this.treeName = treeName;
		this.protocolName = protocolName;
		this.user = user;
	}
	
	public AbstractDatabaseProtocol() {
		addAttribute(EntityType.PROTOCOL);
	}
	
	/**
	 * The name is taken from the BACNET protocol constant, not from protocolName.
	 */
	public Value getName() {
		return new Value(Protocol.BACNET.getValue());
	}
	
	/**
	 * Each segment is joined with '/' after the configured prefix. For prefix /api, tree t1 and
	 * protocol bacnet, the result is /api/network-trees/t1/protocols/bacnet. A null name is
	 * concatenated as the text null.
	 */
	public Value getHref() {
		return new Value(
			ModelParameters.getUriPrefix() + 
			"/" + "network-trees" + 
			"/" + treeName +
			"/" + "protocols" +
			"/" + protocolName
		);
	}
	
	public String getProtocolName() {
		return protocolName;
	}
	
	public String getTreeName() {
		return treeName;
	}
	
	public abstract AbstractNetworks getNetworkCollection();
	
	public Principal getUser() {
		return user;
	}
	
	@Override
	public ProcessResult mapper(MapContainer mc, String uri, QueryContainer qc) {
		DatabaseProtocolMapper mapper = new DatabaseProtocolMapper(mc);
		
		return mapper.executeMapping(this, uri, qc);
	}
	
	/**
	 * Used to pass parameter to DatabaseProtocol on factory create;
	 *
	 */
	public static class CreateArgument {
		/**
		 * The three fields are set once in the constructor and have no setters; the factory
		 * constructor above reads them back.
		 */
		private String treeName;
		private String protocolName;
		private Principal user;
		
		
		public CreateArgument(String treeName, String protocolName, Principal user) {
			this.protocolName = protocolName;
			this.treeName = treeName;
			this.user = user;
		}
		
		public String getProtocolName() { return protocolName; }
		public String getTreeName() { return treeName; }
		public Principal getUser() { return user; }
	}
}
