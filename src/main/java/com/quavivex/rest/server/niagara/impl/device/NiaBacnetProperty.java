/*
 * Represents one property of one BACnet object on a remote device and reads or writes it through
 * RestServerConnector.getBcsIpRestService(). The device, object type tag, instance and property
 * name stored at construction are turned back into BACnet ordinals on each access. Reads fetch the
 * encoded ASN.1 bytes and then either Base64-encode them or decode them into text using the
 * device's property info. Writes go the opposite way and send the bytes to the device's address.
 */
package com.quavivex.rest.server.niagara.impl.device;

import com.quavivex.rest.framework.ressource.Access;
import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.ressource.device.shared.bacnetObjects.AbstractBacnetProperty;
import com.quavivex.rest.framework.ressource.device.shared.bacnetObjects.PropertyImplementationType;
import com.quavivex.rest.server.niagara.RestServerConnector;
import com.tridium.bacnet.asn.AsnUtil;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.bacnet.util.PropertyInfo;
import javax.baja.nre.util.Base64;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class NiaBacnetProperty extends AbstractBacnetProperty {
	private BBacnetDevice device;
	private String objectType;
	private int objectInstance;
	private Access accessType;

	private String name;
	private PropertyImplementationType implementationType;
	private boolean isPropertyArray;
	private String propertyValue;
	private String propertyAsnValue;

	/**
	 * The shorter constructors default the implementation type to UNKNOWN and the array flag to
	 * false.
	 */
	public NiaBacnetProperty(BBacnetDevice device, String objectType, int objectInstance, String name,
			Access accessType) {
		this(device, objectType, objectInstance, name, accessType, PropertyImplementationType.UNKNOWN);
	}

	public NiaBacnetProperty(BBacnetDevice device, String objectType, int objectInstance, String name,
			Access accessType, PropertyImplementationType implementationType) {
		this(device, objectType, objectInstance, name, accessType, implementationType, false);
	}

	public NiaBacnetProperty(BBacnetDevice device, String objectType, int objectInstance, String name,
			Access accessType, PropertyImplementationType implementationType, boolean isArray) {
		// The access type is registered as an attribute and also kept in a field.
		this.addAttribute(accessType);

		this.device = device;
		this.objectType = objectType;
		this.objectInstance = objectInstance;
		this.name = name;
		this.accessType = accessType;
		this.implementationType = implementationType;
		this.isPropertyArray = isArray;

		this.propertyValue = "textDummyValue";
		this.propertyAsnValue = "asnDummyValue";
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Value isArray() {
		return new Value(isPropertyArray);
	}

	@Override
	public Value getImplementationType() {
		return new Value(implementationType);
	}

	/**
	 * Returns the locally stored string, not a network read. getTextValue and getAsnValue read
	 * from the device instead.
	 */
	public Value getValue() {
		return new Value(propertyValue);
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}

	public BBacnetDevice getDevice() {
		return this.device;
	}

	@Override
	public Value getTextValue() {
		try {
			// The property name and object type must be tags the make methods accept. An unknown
			// tag throws and ends up in the catch below.
			BBacnetPropertyIdentifier propId = BBacnetPropertyIdentifier.make(name);
			BBacnetObjectType bacnetObjectType = BBacnetObjectType.make(this.objectType);
			// The property info for this object type and property tells AsnUtil how to decode the
			// raw bytes into a typed value.
			PropertyInfo propertyInfo = device.getPropertyInfo(bacnetObjectType.getOrdinal(), propId.getOrdinal());
			byte[] bytes = getBinaryValue();

			BValue value = AsnUtil.asnToValue(propertyInfo, bytes);
			return new Value(value.toString(null));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new Value("");
	}

	@Override
	public Value getAsnValue() {
		try {
			byte[] bytes = getBinaryValue();
			// The raw encoded bytes only gain Base64 encoding, so callers can pass the result back
			// to updateAsnValue.
			String responseBase64 = Base64.encode(bytes);
			return new Value(responseBase64);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new Value("");
	}

	/**
	 * Shared by both read paths. It needs a non-null device, because the request is sent to the
	 * device's address.
	 */
	private byte[] getBinaryValue() throws Exception {
		BBacnetPropertyIdentifier propId = BBacnetPropertyIdentifier.make(name);
		BBacnetObjectType bacnetObjectType = BBacnetObjectType.make(this.objectType);
		return RestServerConnector.getBcsIpRestService().readProperty(device.getAddress(),
				bacnetObjectType.getOrdinal(), objectInstance, propId.getOrdinal(), -1);
	}

	@Override
	public void updateTextValue(String textValue) throws Exception {
		BBacnetPropertyIdentifier propId = BBacnetPropertyIdentifier.make(name);
		BBacnetObjectType bacnetObjectType = BBacnetObjectType.make(this.objectType);
		PropertyInfo propertyInfo = device.getPropertyInfo(bacnetObjectType.getOrdinal(), propId.getOrdinal());
		// The property info's type name is resolved to a Niagara type, and a default instance is
		// created to reach its string decoder.
		Type bacnetPropertyType = Sys.getType(propertyInfo.getType());
		BObject object = bacnetPropertyType.getInstance();
		// Only simple values can be parsed from text. Any other type skips the write and ends in
		// the Not implemented exception below.
		if (object instanceof BSimple) {
			BSimple objectToWrite = (BSimple) object;
			// decodeFromString returns the parsed value as a new object, and that object is then
			// ASN.1-encoded for the write.
			objectToWrite = (BSimple) objectToWrite.decodeFromString(textValue);
			byte[] bytes = AsnUtil.toAsn(objectToWrite);
			try {
				RestServerConnector.getBcsIpRestService().writeProperty(device.getAddress(),
						bacnetObjectType.getOrdinal(), objectInstance, propId.getOrdinal(), -1,
						16, bytes);
				// Returning here keeps a successful write from reaching the exception below.
				return;
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}

		throw new Exception("Not implemented");

	}

	@Override
	public void updateAsnValue(String asnValue) throws Exception {

		// The string must be Base64 of already-encoded ASN.1 bytes, such as the output of
		// getAsnValue. The bytes are sent without being checked against the property's type.
		byte[] bytes = Base64.decode(asnValue);
		BBacnetPropertyIdentifier propId = BBacnetPropertyIdentifier.make(name);
		BBacnetObjectType bacnetObjectType = BBacnetObjectType.make(this.objectType);
		try {
			RestServerConnector.getBcsIpRestService().writeProperty(device.getAddress(), bacnetObjectType.getOrdinal(),
					objectInstance, propId.getOrdinal(), -1, 16, bytes);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

	}
}
