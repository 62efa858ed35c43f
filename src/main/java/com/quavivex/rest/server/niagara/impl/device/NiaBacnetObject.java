/*
 * Represents one BACnet object of a remote device, identified by an object type name and an
 * instance number. It lists the object's properties by asking the Niagara device which properties
 * are required for that object identifier. Each listed property is a NiaBacnetProperty marked
 * MANDATORY and carries the same device, type, instance and access, so reads and writes on it
 * target this object.
 */
package com.quavivex.rest.server.niagara.impl.device;

import com.quavivex.rest.framework.ressource.Access;
import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.ressource.device.shared.bacnetObjects.AbstractBacnetObject;
import com.quavivex.rest.framework.ressource.device.shared.bacnetObjects.AbstractBacnetProperty;
import com.quavivex.rest.framework.ressource.device.shared.bacnetObjects.PropertyImplementationType;

import java.util.HashSet;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;

public class NiaBacnetObject extends AbstractBacnetObject {
	private BBacnetDevice device;
	private String typeName;
	private int instance;
	private Access accessType;
	
	public NiaBacnetObject(BBacnetDevice device, String typeName, int instance, Access accessType) {
		this.device = device;
		this.typeName = typeName;
		this.instance = instance;
		this.accessType = accessType;
		this.addAttribute(accessType);
	}

	@Override
	public String getTypeName() {
		return typeName;
	}

	@Override
	public int getInstance() {
		return instance;
	}

	@Override
	public Value isCommandable() {
		// Commandability is not worked out here; the Value is built with an empty string and
		// false.
		return new Value("", false);
	}

	@Override
	public AbstractBacnetProperty[] getBacnetProperties() {
		String currentObjectTypeName = getTypeName();
		int objectInstance = getInstance();
				
		// The bacnet type and the instance come from this object
		BBacnetObjectType objectType = BBacnetObjectType.make(currentObjectTypeName);
		// The type name must be a tag that BBacnetObjectType.make accepts. Its ordinal and this
		// object's instance form the identifier passed to getRequiredProperties.
		BBacnetObjectIdentifier objectId = BBacnetObjectIdentifier.make(objectType.getOrdinal(), objectInstance);
		int[] props = device.getRequiredProperties(objectId);
		// The properties are collected in a HashSet, so the order of the returned array is
		// unspecified and need not follow getRequiredProperties.
		HashSet hset = new HashSet();
		for (int i = 0; i < props.length; i++) {
			// Each property ordinal is turned into its tag. That tag becomes the property name,
			// which NiaBacnetProperty later turns back into an identifier for reads and writes.
			BBacnetPropertyIdentifier propId = BBacnetPropertyIdentifier.make(props[i]);
			String propName = propId.getTag();
			NiaBacnetProperty bacnetProperty = new NiaBacnetProperty(device, getTypeName(), getInstance(), propName, accessType, PropertyImplementationType.MANDATORY);
			hset.add(bacnetProperty);
		}
		return (AbstractBacnetProperty[])hset.toArray(new AbstractBacnetProperty[hset.size()]);
	}
}
