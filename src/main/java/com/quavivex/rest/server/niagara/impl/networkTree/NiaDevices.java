/*
 * Exposes the devices under a Baja network or device folder as a REST collection. The first
 * constructor records the network name and the folder path relative to the network from a live
 * component. The second rebuilds the component from those stored values through RestUtil.
 * getDevices wraps each qualifying child device, and getNetworkLink points back at the owning
 * network.
 */
package com.quavivex.rest.server.niagara.impl.networkTree;

import com.quavivex.rest.framework.ressource.Hyperlink;
import com.quavivex.rest.framework.ressource.Protocol;
import com.quavivex.rest.framework.ressource.device.indirect.AbstractIndirectDevice;
import com.quavivex.rest.framework.ressource.networkTree.AbstractDevices;
import com.quavivex.rest.framework.util.Log;
import com.quavivex.rest.server.niagara.IRestDevice;
import com.quavivex.rest.server.niagara.RestUtil;
import com.quavivex.rest.server.niagara.impl.device.NiaIndirectBacnetDevice;

import java.security.Principal;
import java.util.Vector;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceFolder;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.BComponent;

public class NiaDevices extends AbstractDevices
{
	private BComponent deviceContainer =null;
	public NiaDevices (BComponent deviceContainer, Principal user)
	{
		super( "database", "bacnet", user);		
		this.deviceContainer=deviceContainer;

		// The folder path is the container's slot path with the network's slot path cut from its
		// front. If the network's path is P and the folder's is P + "/Floor1", the stored path is
		// "/Floor1"; for the network itself it is "".
		String fpath=deviceContainer.getSlotPath().toString();
		String npath="";
		 
		if (deviceContainer instanceof BDeviceNetwork)
		{
			npath=((BDeviceNetwork)deviceContainer).getSlotPath().toString();			
			setNetworkName(((BDeviceNetwork)deviceContainer).getName());
		}
		else
		{
			npath=((BDeviceFolder)deviceContainer).getNetwork().getSlotPath().toString();			
			setNetworkName(((BDeviceFolder)deviceContainer).getNetwork().getName());
		}
		
	    fpath=fpath.substring(npath.length());
	    
	    setFolderPath(fpath);
		addAttribute(Protocol.BACNET);		
	}
	
	public NiaDevices (Object arg) throws Exception
	{
		super(arg);
		deviceContainer=RestUtil.getNetworkComponent(getNetworkName(), getFolderPath());		
		addAttribute(Protocol.BACNET);		
	}

	@Override
	public AbstractIndirectDevice[] getDevices()	
	{		
		Vector<AbstractIndirectDevice> devices = new Vector<AbstractIndirectDevice>();
		for(BDevice device : (BDevice[]) deviceContainer.getChildren(BDevice.class))
		{
			try
			{
							
				// Only BACnet devices and components implementing IRestDevice are wrapped; other
				// BDevice children are skipped.
				if ( device instanceof BBacnetDevice || device instanceof IRestDevice )
				{
					devices.add(new NiaIndirectBacnetDevice(device, getUser()));				
				}
				
			}
			catch (Exception ex)
			{
				// A failure on one device is logged and that device is left out, so the rest of
				// the list is still returned. The stack trace prints only when ERROR logging is
				// enabled.
				Log.d("dcServlet", "Error in creating device ressource: "+device.getSlotPath().toString());
				if (Log.isLoggable("dcServlet", Log.Logger.ERROR))
				{
					ex.printStackTrace();
				}
			}
			
		}
	
		return devices.toArray(new AbstractIndirectDevice[devices.size()]);				
	}


	@Override
	public Hyperlink getNetworkLink()
	{
		BDeviceNetwork net=null;
		
		if (deviceContainer instanceof BDeviceFolder)
		{
			net=((BDeviceFolder)deviceContainer).getNetwork();
		}
		else
		{
			net=(BDeviceNetwork)deviceContainer;
		}			
		// Any exception while building the link, including one from getNetworkHref, yields
		// Hyperlink.NOT_IMPLEMENTED.
		try {
			return new Hyperlink(net.getName(), getNetworkHref());
		} catch (Exception e) {
		}
		return Hyperlink.NOT_IMPLEMENTED;
	}
}
