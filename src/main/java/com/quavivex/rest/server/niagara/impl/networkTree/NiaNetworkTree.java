/*
 * Represents one network tree. Its protocol collection is a NiaDatabaseProtocols for tree
 * "database" and the tree's user, whatever name this tree was given.
 */
package com.quavivex.rest.server.niagara.impl.networkTree;

import com.quavivex.rest.framework.ressource.networkTree.AbstractDatabaseProtocols;
import com.quavivex.rest.framework.ressource.networkTree.AbstractNetworkTree;

import java.security.Principal;

public class NiaNetworkTree extends AbstractNetworkTree
{

	public NiaNetworkTree(Object arg) throws Exception
	{
		super(arg);
	}
	public NiaNetworkTree(String name, Principal user)
	{
		super(name, user);
	}
	@Override
	public AbstractDatabaseProtocols getProtocolCollection()
	{
		return new NiaDatabaseProtocols("database", getUser());
	}
}
