/*
 * Lists the protocols of a network tree. The list always holds one "bacnet" protocol carrying this
 * tree's name and user.
 */
package com.quavivex.rest.server.niagara.impl.networkTree;

import com.quavivex.rest.framework.ressource.networkTree.AbstractDatabaseProtocol;
import com.quavivex.rest.framework.ressource.networkTree.AbstractDatabaseProtocols;

import java.security.Principal;

public class NiaDatabaseProtocols extends AbstractDatabaseProtocols
{
	public NiaDatabaseProtocols(String treeName, Principal user)
	{
		super(treeName, user);
	}
	public NiaDatabaseProtocols(Object arg) throws Exception
	{
		super(arg);
	}
	
	@Override
	public AbstractDatabaseProtocol[] getProtocols()
	{
		// A new array and protocol object are built on every call.
		return new AbstractDatabaseProtocol[] { new NiaDatabaseProtocol(getTreeName(), "bacnet", getUser())};
	}
}
