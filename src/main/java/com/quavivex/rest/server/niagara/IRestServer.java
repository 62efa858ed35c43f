/*
 * Lists what the hosting service offers to the REST layer: a license check and fault reporting,
 * RADIUS authorization, per-device proxies, raw BACnet property reads and writes, and notice of
 * file changes.
 */
package com.quavivex.rest.server.niagara;

import java.security.Principal;

import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;

public interface IRestServer {
	
	// licensing
	boolean isLicensed();
	void indicateFault(String message);
		
	// security
	boolean isRadiusAuthorized(Principal principal);
	
	// device proxy
	IDeviceProxy getDeviceProxy(BDevice device);	
	/**
	 * Property values pass as raw byte arrays, addressed by object type, instance, property id and
	 * array index; writes also take a priority.
	 */
	void writeProperty(BBacnetAddress bba, int objectType, int objectInstance, int propertyId, int arrayIndex, int priority, byte[] data)
			throws Exception;

	byte[] readProperty(BBacnetAddress bba, int objectType, int objectInstance, int propertyId, int arrayIndex)
			throws Exception;
	
	void fileUpdated(BOrd fileOrd);
}
