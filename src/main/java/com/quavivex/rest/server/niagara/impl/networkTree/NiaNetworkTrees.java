/*
 * Lists the available network trees: a single tree named "database" for the user, which the
 * constructor receives as an Object and casts to Principal.
 */
package com.quavivex.rest.server.niagara.impl.networkTree;

import com.quavivex.rest.framework.ressource.networkTree.AbstractNetworkTree;
import com.quavivex.rest.framework.ressource.networkTree.AbstractNetworkTrees;

import java.security.Principal;

public class NiaNetworkTrees extends AbstractNetworkTrees
{
	public NiaNetworkTrees(Object user)
	{
		super((Principal)user);
	}
	
	@Override
	public AbstractNetworkTree[] getTrees()
	{
		return new AbstractNetworkTree[] { new NiaNetworkTree("database", getUser()) } ;
	}
}
