/*
 * Lists the device folders directly under a Baja network or folder. As in NiaDevices, the
 * component constructor stores the network name and the container's path relative to the network.
 * The Object constructor looks the container up again from those values. getFolders wraps each
 * child BDeviceFolder as a NiaFolder in child order, and getNetworkLink links to the owning
 * network.
 */
package com.quavivex.rest.server.niagara.impl.networkTree;

import com.quavivex.rest.framework.ressource.Hyperlink;
import com.quavivex.rest.framework.ressource.Protocol;
import com.quavivex.rest.framework.ressource.networkTree.AbstractFolder;
import com.quavivex.rest.framework.ressource.networkTree.AbstractFolders;
import com.quavivex.rest.server.niagara.RestUtil;

import java.security.Principal;

import javax.baja.driver.BDeviceFolder;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.BComponent;

public class NiaFolders extends AbstractFolders
{
	private BComponent folderContainer=null;
	
	public NiaFolders(BComponent folderContainer, Principal user)
	{
		super( "database", "bacnet", user);
		this.folderContainer=folderContainer;
		addAttribute(Protocol.BACNET);
		String fpath=folderContainer.getSlotPath().toString();
		String npath="";
		 
		if (folderContainer instanceof BDeviceNetwork)
		{
			npath=((BDeviceNetwork)folderContainer).getSlotPath().toString();			
			setNetworkName(((BDeviceNetwork)folderContainer).getName());
		}
		else
		{
			npath=((BDeviceFolder)folderContainer).getNetwork().getSlotPath().toString();			
			setNetworkName(((BDeviceFolder)folderContainer).getNetwork().getName());
		}
		
	    // Cutting the network's slot path from the front leaves "" for the network itself. For a
	    // folder whose path is the network's path plus "/Floor1", it leaves "/Floor1".
	    fpath=fpath.substring(npath.length());
	    
	    setFolderPath(fpath);		
	}
	
	public NiaFolders(Object arg) throws Exception
	{
		super(arg);		
		folderContainer=RestUtil.getNetworkComponent(getNetworkName(), getFolderPath());
		addAttribute(Protocol.BACNET);
	}
	
	
	
	@Override
	public AbstractFolder[] getFolders()
	{
		// Only direct children of type BDeviceFolder are returned, and an empty container gives an
		// empty array.
		BDeviceFolder folders[]=(BDeviceFolder[])folderContainer.getChildren(BDeviceFolder.class);
		AbstractFolder[] ifolders= new AbstractFolder[folders.length];
		for (int i=0; i<folders.length; i++)
		{
			ifolders[i]= new NiaFolder(folders[i], getUser());
		}
		return ifolders;
	}

	
	@Override
	public Hyperlink getNetworkLink()
	{
		BDeviceNetwork net=null;
		
		// A folder container links to its owning network; otherwise the container itself is the
		// network.
		if (folderContainer instanceof BDeviceFolder)
		{
			net=((BDeviceFolder)folderContainer).getNetwork();
		}
		else
		{
			net=(BDeviceNetwork)folderContainer;
		}
		try 
		{
			return new Hyperlink(net.getName(),getNetworkHref());
		} 
		catch (Exception e) 
		{
		}
		return Hyperlink.NOT_IMPLEMENTED;
	}

}
