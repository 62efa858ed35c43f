/*
 * Represents one BACnet object type, on either a remote device or the local device, and enumerates
 * its objects. For a remote device, getBacnetObjects re-reads the device's object list through
 * NiaBacnetObjects.buildObjectMap and wraps each instance of this type in a NiaBacnetObject. For
 * the local device it returns the single NiaBacnetDeviceObject.
 */
package com.quavivex.rest.server.niagara.impl.device;

import com.quavivex.rest.framework.ressource.Access;
import com.quavivex.rest.framework.ressource.device.shared.bacnetObjects.AbstractBacnetObject;
import com.quavivex.rest.framework.ressource.device.shared.bacnetObjects.AbstractBacnetObjectType;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.sys.BComponent;

public class NiaBacnetObjectType extends AbstractBacnetObjectType {

	/**
	 * The field is typed as BComponent so it can hold the device from either constructor.
	 * getBacnetObjects picks its branch by checking whether the device is a BBacnetDevice.
	 */
	private BComponent device;
	private String typeName;
	private Access accessType;

	public NiaBacnetObjectType(BBacnetDevice device, String typeName, Access accessType) {
		this.device = device;
		this.accessType = accessType;
		this.typeName = typeName;
		this.addAttribute(accessType);
	}

	public NiaBacnetObjectType(BLocalBacnetDevice device) {
		this.device = device;
		this.accessType = Access.PHYSICAL;
		// The local constructor always names the device object type and uses physical access.
		this.typeName = BBacnetObjectType.device.getTag();
		this.addAttribute(this.accessType);
	}

	@Override
	public String getName() {
		return typeName;
	}

	@Override
	public AbstractBacnetObject[] getBacnetObjects() {
		HashSet hset = new HashSet();
		BBacnetObjectType objectType = BBacnetObjectType.make(typeName);
		if (device instanceof BBacnetDevice) {
			HashMap objectMap = NiaBacnetObjects.buildObjectMap((BBacnetDevice) device);
			// Looks up the instances listed under this type's ordinal. The type must appear in the
			// device's object list; otherwise the vector is null and elements() throws.
			Vector instanceVector = (Vector) objectMap.get(new Integer(objectType.getOrdinal()));
			Enumeration enumeration = instanceVector.elements();
			while (enumeration.hasMoreElements()) {
				int objectInstance = (Integer) enumeration.nextElement();
				NiaBacnetObject bacnetObject = new NiaBacnetObject((BBacnetDevice) device, typeName, objectInstance,
						accessType);
				// The objects are collected in a HashSet, so they come back in unspecified order.
				hset.add(bacnetObject);
			}
			return (AbstractBacnetObject[]) hset.toArray(new AbstractBacnetObject[hset.size()]);
		} else {
			return new AbstractBacnetObject[] { new NiaBacnetDeviceObject() };
		}
	}
}
