/*
 * Finds the service that implements IRestServer for a device at run time. BACnet devices use the
 * station service of type bcsIp:RestService; other devices use the first EclypseNetwork under the
 * first driver container. Both lookups log any failure at trace level and return null, so callers
 * must handle null.
 */
package com.quavivex.rest.server.niagara;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDriverContainer;
import javax.baja.log.Log;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class RestServerConnector {

	public static IRestServer getRestService(BDevice device) {

		if (device instanceof BBacnetDevice) {
			return getBcsIpRestService();
		} else {
			return getDcEclypseRestService();
		}
	}
	
	// looked up by type name at runtime
	public static IRestServer getBcsIpRestService() {

		IRestServer restService = null;
		
		try {
			Type serviceType = Sys.getType("bcsIp:RestService");
			restService = (IRestServer) Sys.getService(serviceType);
		} catch (Exception e) {
			log.trace("Did not detect a compatible RestService", e);
		}

		return restService;
	}

	// looked up by type name at runtime
	public static IRestServer getDcEclypseRestService() {
		
		IRestServer restService = null;
		
		try {
			Type serviceType = Sys.getType("dcEclypse:EclypseNetwork");
			// Takes the station's first driver container and that container's first child of the
			// network type; an empty array or a failed cast throws and yields null.
			restService = (IRestServer) ((BDriverContainer[]) Sys.getStation()
					.getChildren(BDriverContainer.class))[0].getChildren(serviceType
					.getTypeClass())[0]; // could be multiple
		} catch (Exception e) {
			log.trace("Did not detect a compatible EclypseNetwork", e);
		}

		return restService;
	}

	/**
	 * Shared by both lookups for their failure traces.
	 */
	public static final Log log = Log.getLog("dcServlet");
}
