/*
 * Serves one property of the local BACnet Device object by name, reading it from the network's
 * local device rather than over the network. The superclass gets no device, the object type
 * Device, instance 0 and an array flag of false. getValue dispatches on the property name to the
 * matching local-device getter. Writes through updateAsnValue are only printed.
 */
package com.quavivex.rest.server.niagara.impl.device;

import com.quavivex.rest.framework.ressource.Access;
import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.ressource.device.shared.bacnetObjects.PropertyImplementationType;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.export.BLocalBacnetDevice;

public class NiaBacnetLocalProperty extends NiaBacnetProperty {
	
	public NiaBacnetLocalProperty(String name) {
		// Instance 0 is stored in the base fields, while getObjectInstance reads the real instance
		// from the local device.
		super(null, "Device", 0, name, Access.PHYSICAL, PropertyImplementationType.UNKNOWN, false);
	}

	public int getObjectInstance() {
		return getLocalDevice().getObjectId().getInstanceNumber();
	}

	public BLocalBacnetDevice getLocalDevice() {
		return BBacnetNetwork.localDevice();
	}

	@Override
	public Value getValue() {
		// Names are compared exactly and case-sensitively, so for example "objectname" falls
		// through to the empty value at the end.
		if (this.getName().equals("objectName")) {
			return new Value(getLocalDevice().getObjectName());
		} else if (this.getName().equals("vendorName")) {
			return new Value(getLocalDevice().getVendorName());
		} else if (this.getName().equals("vendorIdentifier")) {
			return new Value(getLocalDevice().getVendorId());
		} else if (this.getName().equals("modelName")) {
			return new Value(getLocalDevice().getModelName());
		} else if (this.getName().equals("firmwareRevision")) {
			return new Value(getLocalDevice().getFirmwareRevision());
		} else if (this.getName().equals("applicationSoftwareVersion")) {
			return new Value(getLocalDevice().getApplicationSoftwareVersion());
		} else if (this.getName().equals("protocolRevision")) {
			return new Value(getLocalDevice().getProtocolRevision());
		} else if (this.getName().equals("apduTimeout")) {
			return new Value(getLocalDevice().getApduTimeout());
		} else if (this.getName().equals("numberOfApduRetries")) {
			return new Value(getLocalDevice().getNumberOfApduRetries());
		} else if (this.getName().equals("maxApduLengthAccepted")) {
			return new Value(getLocalDevice().getMaxAPDULengthAccepted());
		} else if (this.getName().equals("segmentationSupported")) {
			// Segmentation support is reported as its enum tag text rather than its ordinal.
			return new Value(getLocalDevice().getSegmentationSupported().getTag());
		}

		// Any name not listed above gets an empty string value rather than an error.
		return new Value("");
	}

	/**
	 * Nothing is written to the device; the method only prints the local device name, the property
	 * name and the value to standard output.
	 */
	@Override
	public void updateAsnValue(String asnValue) {
		// The inherited device is always null for the local device
		System.out.println("Update prop:" + getLocalDevice().getName() + ", property:" + getName() + ", value=" + asnValue);
	}
}
