/*
 * Represents one Baja device folder inside a BACnet network. It either wraps a live folder or
 * looks the folder up again from the network name and stored path. Its folder path is the folder's
 * slot path minus the network's slot path. Its device and subfolder collections are built from the
 * same folder and user.
 */
package com.quavivex.rest.server.niagara.impl.networkTree;

import com.quavivex.rest.framework.ressource.Hyperlink;
import com.quavivex.rest.framework.ressource.Protocol;
import com.quavivex.rest.framework.ressource.networkTree.AbstractDevices;
import com.quavivex.rest.framework.ressource.networkTree.AbstractFolder;
import com.quavivex.rest.framework.ressource.networkTree.AbstractFolders;
import com.quavivex.rest.server.niagara.RestUtil;

import java.security.Principal;

import javax.baja.driver.BDeviceFolder;

public class NiaFolder extends AbstractFolder 
{
	private BDeviceFolder folder=null;
	
	public NiaFolder(BDeviceFolder folder, Principal user)
	{
		super("database", "bacnet", folder.getNetwork().getName(), folder.getName(), user);		
		String fpath=folder.getSlotPath().toString();
		String npath=folder.getNetwork().getSlotPath().toString();
	    // Cutting the network's slot path from the front leaves the folder's location inside the
	    // network, e.g. "/Floor1" when the folder's path is the network's path plus "/Floor1".
	    fpath=fpath.substring(npath.length());
	    setFolderPath(fpath);
		this.folder=folder;
		addAttribute(Protocol.BACNET);
	}
	
	public NiaFolder(Object arg) throws Exception
	{
		super(arg);		
		// When no folder path was stored, the folder name is used as the lookup path instead.
		folder=(BDeviceFolder)RestUtil.getNetworkComponent(getNetworkName(), (getFolderPath().equals("") ? getFolderName() : getFolderPath()));
		addAttribute(Protocol.BACNET);
	}
	
	
	@Override
	public String getName()
	{
		return folder.getName();
	}
	
	@Override
	public Hyperlink getNetworkLink()
	{
		// Any exception while building the link falls back to NOT_IMPLEMENTED.
		try 
		{
			return new Hyperlink(folder.getNetwork().getName(),getNetworkHref());
		} 
		catch (Exception e) 
		{
		}
		return Hyperlink.NOT_IMPLEMENTED;
	}

	@Override
	public AbstractDevices getDeviceCollection()
	{
		return new NiaDevices(folder, getUser());
	}

	@Override
	public AbstractFolders getFolderCollection() 
	{
		return new NiaFolders(folder, getUser());
	}
}
