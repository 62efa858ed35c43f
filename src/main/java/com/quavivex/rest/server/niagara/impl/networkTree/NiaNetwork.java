/*
 * Represents one Baja device network in the REST network tree, under tree "database" and protocol
 * "bacnet". It either wraps a given network or, from a CreateArgument, looks the network up by
 * name through RestUtil. Status, enabled flag, fault cause and handle are read live from the
 * network on each call. Its device and folder collections both start at the network itself.
 */
package com.quavivex.rest.server.niagara.impl.networkTree;

import com.quavivex.rest.framework.ressource.Protocol;
import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.ressource.networkTree.AbstractDevices;
import com.quavivex.rest.framework.ressource.networkTree.AbstractFolders;
import com.quavivex.rest.framework.ressource.networkTree.AbstractNetwork;
import com.quavivex.rest.server.niagara.RestUtil;

import java.security.Principal;

import javax.baja.driver.BDeviceNetwork;

public class NiaNetwork extends AbstractNetwork 
{
	private BDeviceNetwork network=null; 
	
	public NiaNetwork(Object arg) throws Exception
	{
		// The argument must be a CreateArgument. Its network name and user reach the superclass
		// first, so the lookup on the next line can read getNetworkName().
		super("database", "bacnet", ((CreateArgument)arg).getNetworkName(), ((CreateArgument)arg).getUser());
	    network = RestUtil.getNetwork(getNetworkName());
	    addAttribute(Protocol.BACNET);
	}
	
	
	public NiaNetwork(BDeviceNetwork network, Principal user)
	{
		super( "database", "bacnet", network.getName(), user);
		this.network=network;
		addAttribute(Protocol.BACNET);
	}

	@Override
	public Value getStatus()
	{		
		return new Value(network.getStatus());
	}

	@Override
	public Value getEnabled() 
	{
		return new Value(network.getEnabled());
	}

	@Override
	public Value getFaultCause() 
	{
		return new Value(network.getFaultCause());
	}

	@Override
	public Value getHandle() {
		// The handle is reported as its string form.
		return new Value(network.getHandle().toString());
		
	}

	@Override	
	public AbstractDevices getDeviceCollection()
	{
		return new NiaDevices(network, getUser());
	}

	@Override	
	public AbstractFolders getFolderCollection()
	{
		return new NiaFolders(network, getUser());
	}
}
