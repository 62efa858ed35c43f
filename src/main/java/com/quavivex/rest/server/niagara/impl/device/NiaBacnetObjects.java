/*
 * Entry point for browsing a BACnet device's objects. It groups the device's object list by type
 * and hands out one NiaBacnetObjectType per type present. NiaBacnetObjectType calls buildObjectMap
 * again to list the instances of one type, so the object list is read fresh each time rather than
 * cached. A local device is handled separately and exposes only the device object type.
 */
package com.quavivex.rest.server.niagara.impl.device;

import com.quavivex.rest.framework.ressource.Access;
import com.quavivex.rest.framework.ressource.device.shared.bacnetObjects.AbstractBacnetObjectType;
import com.quavivex.rest.framework.ressource.device.shared.bacnetObjects.AbstractBacnetObjects;
import com.quavivex.rest.framework.ressource.device.shared.bacnetObjects.BacnetPropertyElementDescriptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.sys.BComponent;

/**
 * SERVER TODO IMPLEMENTATION
 *
 */
public class NiaBacnetObjects extends AbstractBacnetObjects {

	/**
	 * Holds either a remote BBacnetDevice or a BLocalBacnetDevice, and getBacnetObjectTypes
	 * branches on which one it is.
	 */
	private BComponent device;
	private Access accessType;

	public NiaBacnetObjects(BBacnetDevice device, Access accessType) {
		this.device = device;
		this.accessType = accessType;
		this.addAttribute(accessType);
	}

	/**
	 * The local device always gets physical access.
	 */
	public NiaBacnetObjects(BLocalBacnetDevice device) {
		this.device = device;
		this.accessType = Access.PHYSICAL;
		this.addAttribute(this.accessType);
	}

	@Override
	public AbstractBacnetObjectType[] getBacnetObjectTypes() {
		if (device instanceof BBacnetDevice) {
			// The map is keyed by type tag and gives one NiaBacnetObjectType per distinct type in
			// the object list. The order of the returned array is unspecified.
			HashMap map = new HashMap();
			HashMap objectMap = buildObjectMap((BBacnetDevice) device);
			Iterator it = objectMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				String objectTypeName = BBacnetObjectType.make(((Integer) entry.getKey()).intValue()).getTag();
				NiaBacnetObjectType objectType = new NiaBacnetObjectType((BBacnetDevice) device, objectTypeName,
						accessType);
				map.put(objectTypeName, objectType);
			}
			return (AbstractBacnetObjectType[]) map.values().toArray(new AbstractBacnetObjectType[map.size()]);
		} else {
			// For the local device the object list is not read. The only type offered is the
			// device object type, built from the network's local device rather than from the
			// stored field.
			return new AbstractBacnetObjectType[] { new NiaBacnetObjectType(BBacnetNetwork.localDevice()) };
		}
	}

	/**
	 * Groups the device's object list into a map from object type ordinal (Integer) to a Vector of
	 * instance numbers (Integer), keeping list order within each vector. For example, identifiers
	 * (t, 1), (t, 2) and (u, 7) give {t=[1, 2], u=[7]}. An empty object list yields an empty map.
	 */
	public static HashMap buildObjectMap(BBacnetDevice device) {
		HashMap objectMap = new HashMap();
		BBacnetArray objectList = device.getConfig().getDeviceObject().getObjectList();
		// BACnet array elements are indexed from 1 to getSize(), so the loop starts at 1 and
		// includes the size.
		for (int i = 1; i <= objectList.getSize(); i++) {
			BBacnetObjectIdentifier objectId = (BBacnetObjectIdentifier) objectList.getElement(i);
			int objectType = objectId.getObjectType();
			int objectInstance = objectId.getInstanceNumber();
			Integer key = new Integer(objectType);
			Vector v = (Vector) objectMap.get(key);
			// The first instance of a type creates that type's vector; later instances of the same
			// type append to it.
			if (v == null) {
				v = new Vector();
				objectMap.put(key, v);
			}
			// A duplicate identifier in the list is appended again, so a vector can hold the same
			// instance twice.
			v.add(new Integer(objectInstance));
		}
		return objectMap;
	}

	// ===================
	// OPERATION FOR READ/WRITE PROPERTY VALUE
	// SERVER LOGIC TO DEFINE
	// ===================
	@Override
	public void getPropertiesValue(BacnetPropertyElementDescriptor[] propertyDescs, boolean isAsn) throws Exception {
		for (int i = 0; i < propertyDescs.length; i++) {
			propertyDescs[i].setValue("123456");
			if (i == 0) {
				propertyDescs[i].setErrorMessage("ceci est une erreur de lecture");
				propertyDescs[i].setErrorClass("ceci est une erreur de lecture (class)");
				propertyDescs[i].setErrorCode("ceci est une erreur de lecture (code)");
			} else {
				propertyDescs[i].setNoError();
			}
		}
	}

	@Override
	public void setPropertiesValue(BacnetPropertyElementDescriptor[] propertyDescs, boolean isAsn) throws Exception {
		for (int i = 0; i < propertyDescs.length; i++) {
			// getValue() must not return null here, since equals is called on its result.
			if (propertyDescs[i].getValue().equals("")) {
				propertyDescs[i].setErrorMessage("ceci est une erreur d'ecriture: il n'y a pas d'element dans CDATA");
			} else {
				propertyDescs[i].setNoError();
			}
		}
	}
}
