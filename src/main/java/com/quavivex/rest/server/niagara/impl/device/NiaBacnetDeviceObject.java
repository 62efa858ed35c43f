/*
 * Represents the local station's BACnet Device object, with the fixed type name Device, the name
 * default and physical access, and it is not commandable. The instance number is read from the
 * local BACnet device on every call. getBacnetProperties returns a fresh array of eleven
 * NiaBacnetLocalProperty entries, and each entry's name selects which local-device getter supplies
 * its value.
 */
package com.quavivex.rest.server.niagara.impl.device;

import com.quavivex.rest.framework.ressource.Access;
import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.ressource.device.shared.bacnetObjects.AbstractBacnetObject;
import com.quavivex.rest.framework.ressource.device.shared.bacnetObjects.AbstractBacnetProperty;

import javax.baja.bacnet.BBacnetNetwork;

public class NiaBacnetDeviceObject extends AbstractBacnetObject {

	public NiaBacnetDeviceObject() {
		this.addAttribute(Access.PHYSICAL);
	}

	@Override
	public String getTypeName() {
		return "Device";
	}

	@Override
	public String getName() {
		return "default";
	}

	@Override
	public int getInstance() {
		// The instance is read live rather than cached, so a change of the local device id shows
		// up at once.
		return BBacnetNetwork.localDevice().getObjectId().getInstanceNumber();
	}

	@Override
	public Value isCommandable() {
		return new Value(false);
	}

	@Override
	public AbstractBacnetProperty[] getBacnetProperties() {
		// Each name must match a branch in NiaBacnetLocalProperty.getValue. A name without a
		// branch yields an empty value.
		return new NiaBacnetProperty[] {
			new NiaBacnetLocalProperty("objectName"),
			new NiaBacnetLocalProperty("vendorName"),
			new NiaBacnetLocalProperty("vendorIdentifier"),
			new NiaBacnetLocalProperty("modelName"),
			new NiaBacnetLocalProperty("firmwareRevision"),
			new NiaBacnetLocalProperty("applicationSoftwareVersion"),
			new NiaBacnetLocalProperty("protocolRevision"),
			new NiaBacnetLocalProperty("apduTimeout"),
			new NiaBacnetLocalProperty("numberOfApduRetries"),
			new NiaBacnetLocalProperty("maxApduLengthAccepted"),
			new NiaBacnetLocalProperty("segmentationSupported")
		};
	}
}
