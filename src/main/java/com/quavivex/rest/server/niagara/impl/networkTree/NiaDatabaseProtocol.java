/*
 * Represents one protocol node of a network tree and is named by its protocol name. Its network
 * collection is a NiaNetworks built from the same tree name, protocol name and user.
 */
package com.quavivex.rest.server.niagara.impl.networkTree;

import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.ressource.networkTree.AbstractDatabaseProtocol;
import com.quavivex.rest.framework.ressource.networkTree.AbstractNetworks;

import java.security.Principal;

public class NiaDatabaseProtocol extends AbstractDatabaseProtocol
{

	public NiaDatabaseProtocol(Object arg) throws Exception 
	{
		super(arg);
	}
	
	public NiaDatabaseProtocol(String treeName, String protocolName, Principal user)
	{
		super(treeName, protocolName, user);		
	}

	@Override
	public Value getName() 
	{
		return new Value( getProtocolName());
	}

	@Override
	public AbstractNetworks getNetworkCollection() 
	{
		return new NiaNetworks(getTreeName(), getProtocolName(), getUser());
	}

}
