/*
 * Builds the list of networks for a protocol node from the station's driver container. Only BACnet
 * networks and the network object returned by RestServerConnector.getDcEclypseRestService are
 * included. Each one is wrapped as a NiaNetwork for the current user.
 */
package com.quavivex.rest.server.niagara.impl.networkTree;

import com.quavivex.rest.framework.ressource.networkTree.AbstractNetwork;
import com.quavivex.rest.framework.ressource.networkTree.AbstractNetworks;
import com.quavivex.rest.server.niagara.IRestServer;
import com.quavivex.rest.server.niagara.RestServerConnector;

import java.security.Principal;
import java.util.HashSet;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.sys.Sys;

public class NiaNetworks extends AbstractNetworks
{
	public NiaNetworks(Object arg) throws Exception
	{
		super(arg);
	}
	
	public NiaNetworks(String treeName, String protocolName, Principal user)
	{
		super(treeName, protocolName, user);		
	}

	@Override
	public AbstractNetwork[] getNetworks()
	{
	    // Only the first BDriverContainer child of the station is searched for networks.
	    BDriverContainer drivers =  ((BDriverContainer[])Sys.getStation().getChildren(BDriverContainer.class))[0];			    
	    HashSet networkSet =new HashSet();
	    
	    IRestServer dcEclypseNetwork = RestServerConnector.getDcEclypseRestService(); 			    
	    
	    BDeviceNetwork[] networks=(BDeviceNetwork[])drivers.getChildren(BDeviceNetwork.class);
	    for (int i=0; i<networks.length; i++)
	    {			    	
	    	// The service network is matched by reference identity, and a null service matches
	    	// nothing.
	    	if ( networks[i] instanceof BBacnetNetwork  || (dcEclypseNetwork != null &&  dcEclypseNetwork == networks[i]) ) 
	    	{
	    		networkSet.add(new NiaNetwork(networks[i], getUser()));
	    	}
	    }

	    // Entries come out in HashSet iteration order, not in the driver container's child order.
	    return (AbstractNetwork[])networkSet.toArray(new AbstractNetwork[networkSet.size()]);
	}
}
