/*
 * Static helpers that resolve components under the station's first driver container by network
 * name and slot path, fill the framework's service and feature registries once, and build folder
 * URIs. The lookups chain together: getNetworkDevice builds a path, and getNetworkComponent
 * resolves it as a slot ord against the network that getNetwork returns.
 */
package com.quavivex.rest.server.niagara;

import com.quavivex.rest.framework.ressource.Feature;
import com.quavivex.rest.framework.ressource.Hyperlink;
import com.quavivex.rest.framework.ressource.ModelParameters;
import com.quavivex.rest.framework.ressource.Service;
import com.quavivex.rest.framework.ressource.SupportedFeatures;
import com.quavivex.rest.framework.ressource.SupportedServices;
import com.quavivex.rest.framework.util.Log;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;

public class RestUtil {
	

	public static BDeviceNetwork getNetwork(String networkName) throws Exception {
		BDriverContainer drivers = ((BDriverContainer[]) Sys.getStation()
							.getChildren(BDriverContainer.class))[0];
		// An empty container array throws, and a child of another type fails the cast.
		return (BDeviceNetwork)drivers.get(networkName);
	}
	
	// BOrd to slot from network level
	public static BComponent getNetworkComponent(String networkName, String networkPath) throws Exception{
		// The path is resolved relative to the network, so "floor1/dev1" names a slot two levels
		// below it.
		return (BComponent)BOrd.make("slot:" + networkPath).get(getNetwork(networkName));
	}
	
	public static BDevice getNetworkDevice(String networkName, String folderPath, String deviceName) throws Exception {
		// An empty folder path means the device sits directly under the network.
		return (BDevice) getNetworkComponent(networkName, folderPath.equals("") ? deviceName : folderPath + "/" + deviceName);
	}

	public static void init() {

		// Registration runs only while the registry is empty, so repeated calls add no duplicates.
		// Each link pairs a relative path with the same path behind the model's URI prefix.
		if (SupportedServices.getNb() == 0) {
			SupportedServices.add(Service.FILE_REPOSITORY, new Hyperlink("/files", ModelParameters.getUriPrefix() + "/files"));
			SupportedServices.add(Service.NETWORK_TREES, new Hyperlink("/network-trees", ModelParameters.getUriPrefix() + "/network-trees"));
			
			SupportedServices.add(Service.INFO, new Hyperlink("/info", ModelParameters.getUriPrefix() + "/info"));
			SupportedServices.add(Service.BACNET_INFO, new Hyperlink("/info/bacnet", ModelParameters.getUriPrefix() + "/info/bacnet"));
			SupportedServices.add(Service.DEVICE_INFO, new Hyperlink("/info/device", ModelParameters.getUriPrefix() + "/info/device"));
			SupportedServices.add(Service.NETWORKS_INFO, new Hyperlink("/info/network", ModelParameters.getUriPrefix() + "/info/network"));
		}

		// The logger is installed inside this block, so it is set only on the call that first
		// fills the features.
		if(SupportedFeatures.getNb() == 0) {
			
			SupportedFeatures.add(Feature.BacnetImage);
			SupportedFeatures.add(Feature.BacnetWindow);
			
			SupportedFeatures.add(Feature.ProxyPoints);
			
			SupportedFeatures.add(Feature.ScheduleExport);
			
			// installs the Niagara logger for the framework
			Log.init(new NiaLogger());
		}
	}

	// converts a folder path to its REST uri form
	public static String folderPathToUri(String path, boolean terminate) {
		// Adds a leading slash to a non-empty path, then turns every slash into /folders/. For
		// example, "a/b" gives "/folders/a/folders/b/", or the same without the trailing slash
		// when terminate is true. An empty path gives "/", or "" when terminate is true.
		if (!path.startsWith("/") && !path.equals(""))
			path = "/" + path;
		return path.replaceAll("/", "/folders/") + (terminate ? "" : "/");
	}
	
	public static String folderPathToUri(String path) {
		// Defaults to adding the trailing slash.
		return folderPathToUri(path, false);
	}
}
