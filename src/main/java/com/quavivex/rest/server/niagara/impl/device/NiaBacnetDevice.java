/*
 * Adapts a local BLocalBacnetDevice to the AbstractBacnetDevice contract, answering every property
 * query with a fixed Value or string instead of reading the device.
 */
package com.quavivex.rest.server.niagara.impl.device;

import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.ressource.device.direct.bacnet.AbstractBacnetDevice;

import javax.baja.bacnet.export.BLocalBacnetDevice;

public class NiaBacnetDevice extends AbstractBacnetDevice {
	private BLocalBacnetDevice device;

	public NiaBacnetDevice(BLocalBacnetDevice device) {
		this.device = device;
	}

	@Override
	public Value getNetworkNumber() {
		// Network number, MAC address, model type and the device-file check all report an empty
		// string with the flag false.
		return new Value("", false);
	}

	@Override
	public Value getMacAddress() {
		return new Value("", false);
	}

	@Override
	public Value getModelType() {
		return new Value("", false);
	}

	@Override
	public Value isDeviceFileExists() {
		return new Value("", false);
	}

	@Override
	public Value getIpAddress() {
		// Reports the loopback address with port 80, consistent with the name "local" below.
		return new Value("127.0.0.1", false);
	}

	@Override
	public Value getIpPort() {
		return new Value("80", false);
	}

	@Override
	public String getName() {
		return "local";
	}

	@Override
	public String getSpecificFilesPathInfo() {
		return "";
	}
}
