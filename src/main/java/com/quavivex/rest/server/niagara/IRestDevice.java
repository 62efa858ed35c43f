/*
 * Lets a device supply its own proxy, its MAC address and a settable model type.
 */
package com.quavivex.rest.server.niagara;

public interface IRestDevice {
	
	public IDeviceProxy getProxy();
	
	public String getMacAddress();
	
	public String getModelType();
	
	public void setModelType(String modelType);
}
