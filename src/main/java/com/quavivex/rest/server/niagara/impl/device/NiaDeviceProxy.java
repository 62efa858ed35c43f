/*
 * Resolves a Niagara network device from a parsed request path and forwards HTTP requests to the
 * device-level proxy supplied by the REST service that owns that device. The constructor splits
 * the incoming path into a device base and a sub-path. dispatch checks licensing on each request,
 * creates the delegate on first use and reuses it for later requests.
 */
package com.quavivex.rest.server.niagara.impl.device;

import com.quavivex.rest.framework.ressource.device.indirect.AbstractDeviceProxy;
import com.quavivex.rest.server.niagara.IDeviceProxy;
import com.quavivex.rest.server.niagara.IRestServer;
import com.quavivex.rest.server.niagara.RestServerConnector;
import com.quavivex.rest.server.niagara.RestUtil;

import java.io.IOException;
import java.security.Principal;

import javax.baja.driver.BDevice;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NiaDeviceProxy extends AbstractDeviceProxy
{
	private String subPath;
	private BDevice device;
	private String localDeviceBase;
	private IDeviceProxy deviceProxy;
	private Principal user;
	
	public NiaDeviceProxy(Object arg) throws Exception
	{
		CreateArgument argument = (CreateArgument)arg;
		
		String networkName = argument.getNetworkName();
		String folderPath = argument.getFolderPath();
		String deviceName = argument.getDeviceName();
		String deviceChild = argument.getDeviceChild();
		String devicePath = argument.getDevicePath();
		String pathInfo = argument.getPathInfo();
		this.user = argument.getUser();
		
		this.device = RestUtil.getNetworkDevice(networkName, folderPath, deviceName);
		
		// Example: deviceChild points with devicePath /ai1 gives subPath /points/ai1, and an empty
		// devicePath gives just /points.
		if (devicePath.equals(""))
			this.subPath = "/" + deviceChild;
		else
			this.subPath = "/" + deviceChild + devicePath;
			
		// Cuts subPath off the end of pathInfo, e.g. /net/dev/points/ai1 minus /points/ai1 leaves
		// /net/dev; this assumes pathInfo ends with subPath.
		this.localDeviceBase = pathInfo.substring(0, pathInfo.length() - subPath.length());
	}
	
	public void dispatch(HttpServletRequest req, HttpServletResponse res) throws IOException
	{
		if (NiaDeviceUtil.isLicensed(device, user))
		{
			if (this.deviceProxy == null)
			{
				IRestServer server = RestServerConnector.getRestService(device);
				deviceProxy = server.getDeviceProxy(device);
			}
		
			deviceProxy.dispatch(req, res, device, localDeviceBase, subPath);
		}
		else
		{
			// An unlicensed request is not dispatched, and nothing is written to res here.
			NiaDeviceUtil.notifyNotLicensed(device);
		}
	}

	public String getLocalDeviceBase()
	{
		return localDeviceBase;
	}
	
	public String getSubPath()
	{
		return this.subPath;
	}
	
	public BDevice getDevice()
	{
		return this.device;
	}
}
