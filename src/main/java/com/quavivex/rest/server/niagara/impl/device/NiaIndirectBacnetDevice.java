/*
 * Exposes a Niagara BACnet or REST-capable network device as an indirect BACnet device resource,
 * reading network number, MAC address, status, model type, services and REST status from the live
 * component. One constructor parses a request URI and accepts only a files child or the modelType
 * controller property as device children. The other wraps a device that has already been found and
 * derives its folder path from slot paths. Both tag the resource with program and access
 * attributes according to QuavivexUtil. The model type is stored either in the device's BCP
 * parameters component or in an IRestDevice.
 */
package com.quavivex.rest.server.niagara.impl.device;

import com.quavivex.rest.framework.representation.AttributeDecoder;
import com.quavivex.rest.framework.ressource.Access;
import com.quavivex.rest.framework.ressource.Hyperlink;
import com.quavivex.rest.framework.ressource.ModelParameters;
import com.quavivex.rest.framework.ressource.ModelUtil;
import com.quavivex.rest.framework.ressource.Program;
import com.quavivex.rest.framework.ressource.Service;
import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.ressource.device.indirect.AbstractIndirectBacnetDevice;
import com.quavivex.rest.server.niagara.QuavivexUtil;
import com.quavivex.rest.server.niagara.IRestDevice;
import com.quavivex.rest.server.niagara.RestUtil;

import java.io.File;
import java.security.Principal;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.driver.BDevice;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;

public class NiaIndirectBacnetDevice extends AbstractIndirectBacnetDevice
{
	private BDevice device;
	private String currentFilePath;
	private String currentPropertyName;
	
	public NiaIndirectBacnetDevice(Object arg) throws Exception
	{
		super(arg);
		
		device = RestUtil.getNetworkDevice(getNetworkName(), getFolderPath(), getDeviceName());
		
		// An empty child name means the URI targets the device itself, leaving both current fields
		// null.
		if (!getChildName().equals(""))
		{
			if (getChildName().equals("files"))
			{
				// Example: child path /a.txt gives the URI prefix followed by /files/, the device
				// handle and /a.txt.
				currentFilePath = ModelParameters.getUriPrefix() + "/files/" + device.getHandle() + getChildPath();
			}
			else if (isControllerProperty(getChildName()))
			{
				// The modelType property is a leaf, so any deeper path is rejected.
				if (getChildPath().equals(""))
					currentPropertyName = getChildName();
				else
					throw new Exception("Invalid URI for Property controller: " + getChildName());
			}
			else
				throw new Exception("Not a valid device child: " + getChildName());
		}

		if (QuavivexUtil.isGpiDevice(device))
			addAttribute(Program.GPI);
		else
			addAttribute(Program.NONE);
		
		if (QuavivexUtil.isRestDevice(device))
		{
			addAttribute(Access.WINDOW);
		}
		else
		{
			addAttribute(Access.IMAGE);
		}
	}

	public NiaIndirectBacnetDevice(BDevice device, Principal user)
	{
		// Root and network type are fixed as database and bacnet, with an empty child name and
		// path.
		super("database", "bacnet", device.getNetwork().getName(), device.getName(), "", "", user);

		this.device = device;

		if (QuavivexUtil.isGpiDevice(device))
			addAttribute(Program.GPI);
		else
			addAttribute(Program.NONE);
		
		if (QuavivexUtil.isRestDevice(device))
		{
			addAttribute(Access.WINDOW);
		}
		else
		{
			addAttribute(Access.IMAGE);		
		}
		
		String fpath = device.getSlotPath().toString();
		String npath = device.getNetwork().getSlotPath().toString();
		
		// Removes the network's slot path as a prefix, so a device under folder Floor1 leaves
		// /Floor1/Dev5, which is then passed to ModelUtil.parentUri with 1 to set the folder path.
		fpath = fpath.substring(npath.length());
		fpath = ModelUtil.parentUri(fpath, 1);
		
		this.setFolderPath(fpath);
	}
	
	public Value getNetworkNumber()
	{
		if (device instanceof BBacnetDevice)
			return new Value(((BBacnetDevice)device).getAddress().getNetworkNumber());
		else
			return Value.NOT_IMPLEMENTED;
	}
	
	public Value getMacAddress()
	{
		if (device instanceof BBacnetDevice)
		{
			return new Value(QuavivexUtil.encodeMac(((BBacnetDevice)device).getAddress()));
		}
		else if (device instanceof IRestDevice)
		{
			return new Value(((IRestDevice)device).getMacAddress());
		}
		else
			return Value.NOT_IMPLEMENTED;
	}
	
	public Value getModelType()
	{
		String modelType = "NA";

		// Without a license, or with the owning service faulted, the model type is NA and the
		// device is not read; here an IRestDevice is asked before BCP parameters.
		if (this.isLicensed() && !this.isServiceInFault())
		{
			if (device instanceof IRestDevice)
			{
				modelType = ((IRestDevice)device).getModelType();
			}
			else if (device instanceof BBacnetDevice)
			{
				BComponent comp = QuavivexUtil.getBcpParameters(device);
	
				if (comp != null)
					modelType = ((BString)comp.get("modelType")).getString();
			}
		}
			
		return new Value(modelType);
	}
	
	public Value getStatus()
	{
		return new Value(device.getStatus().toString(null));
	}
	
	public Value isEnabled()
	{
		return new Value(device.getEnabled());
	}
	
	public Value isRestNetwork()
	{
		// True for every device that is not a BBacnetDevice.
		return new Value(!(device instanceof BBacnetDevice));
	}
	
	public boolean isLicensed()
	{
		return NiaDeviceUtil.isLicensed(device, getUser());
	}
	
	public boolean isServiceInFault()
	{
		return NiaDeviceUtil.isServiceInFault(device);
	}
	
	public Value getFaultCause()
	{
		return new Value(device.getFaultCause());
	}
	
	public Value getHandle()
	{
		return new Value(device.getHandle());
	}
	
	public Value isDeviceFileExists()
	{
		// Looks for a file named by the device handle in the Bcp folder under the station home.
		File file = new File(Sys.getStationHome(), "Bcp/" + device.getHandle().toString());
		return new Value(file.exists());
	}
	
	public String getName()
	{
		return device.getDisplayName(null);
	}
	
	public String getProgrammaticName()
	{
		return device.getName();
	}
	
	public Value isOnline()
	{
		return new Value(QuavivexUtil.isOnline(device));
	}
	
	public Hyperlink getNetworkLink()
	{
		try
		{
			return new Hyperlink(device.getNetwork().getName(), getNetworkHref()); 
		} catch (Exception e)
		{
			return Hyperlink.NOT_IMPLEMENTED;
		}
	}
	
	public String getSpecificFilesPathInfo()
	{
		return ModelParameters.getUriPrefix() + "/files/" + device.getHandle().toString();
	}
	
	public Service[] getSupportedServices()
	{
		BComponent bcpParameters = QuavivexUtil.getBcpParameters(device);
		
		if (bcpParameters != null)
		{
			String devInfo = ((BString)bcpParameters.get("restDeviceInfo")).getString(); 
			
			Service[] services = AttributeDecoder.decodeServices(devInfo);
			
			for (int i = 0; i < services.length; i++)
				services[i].getLink().setHref(getHref().toString() + services[i].getLink().getHref());
			
			return services;
		}
		else
			return new Service[0];
	}
	
	public Value getRestStatus()
	{
		if (QuavivexUtil.getBcpParameters(device) != null)
		{
			// The restStatus enum is read from the device itself; the BCP parameters component
			// only decides whether it is reported.
			BFrozenEnum frozenEnum = (BFrozenEnum)device.get("restStatus");
			return new Value(frozenEnum.getTag());
		}
		else
			return Value.NOT_IMPLEMENTED;
	}
	
	// only rest devices
	protected boolean isRest()
	{
		return QuavivexUtil.isRestDevice(device);
	}
	
	private final static String MODEL_TYPE = "modelType";
	
	public boolean isControllerProperty(String name)
	{
		return name.equals(MODEL_TYPE);
	}
	
	public Value getControllerPropertyValue(String name)
	{
		if (name.equals(MODEL_TYPE))
		{
			BComponent bcpParameters = QuavivexUtil.getBcpParameters(device);
			
			// BCP parameters take priority over an IRestDevice's own model type.
			if (bcpParameters != null)
			{
				return new Value(((BString)bcpParameters.get("modelType")).getString()); 
			}
			else if (device instanceof IRestDevice)
			{
				return new Value(((IRestDevice)device).getModelType());
			}
		}
		
		return Value.NOT_IMPLEMENTED;
	}
	
	public boolean setControllerPropertyValue(String name, String value)
	{
		if (name.equals(MODEL_TYPE))
		{
			BComponent bcpParameters = QuavivexUtil.getBcpParameters(device);
			
			if (bcpParameters != null)
			{
				// Writes the new model type into the BCP parameters slot; true means a store was
				// found, not that the value was checked.
				bcpParameters.set(MODEL_TYPE, BString.make(value));
				return true;
			}
			else if (device instanceof IRestDevice)
			{
				((IRestDevice)device).setModelType(value);
				return true;
			}
		}
		
		// Returned for any name other than modelType, or when the device has neither store.
		return false;
	}
	
	public String getCurrentPropertyName()
	{
		return this.currentPropertyName;
	}
	
	public String getCurrentFilePath()
	{
		return this.currentFilePath;
	}
}
