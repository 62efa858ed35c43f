/*
 * Carries the target device, the local base URI that addresses it and the remaining path inside
 * it, which are the three values IDeviceProxy.dispatch takes. The status stays -1.
 */
package com.quavivex.rest.server.niagara;

import javax.baja.driver.BDevice;

public class ProxyParserResult extends ParserResult {

	private String localDeviceBaseUri;
	private String deviceInnerPath;
	private BDevice device;

	public ProxyParserResult(BDevice device, String localDeviceBaseUri, String deviceInnerPath) {
		this.localDeviceBaseUri = localDeviceBaseUri;
		this.deviceInnerPath = deviceInnerPath;
		this.device = device;
	}

	public BDevice getDevice() {
		return device;
	}
	
	public String getLocalDeviceBaseUri() {
		return localDeviceBaseUri;
	}

	public String getDeviceInnerPath() {
		return deviceInnerPath;
	}
}
