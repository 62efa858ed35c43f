/*
 * Abstract contract for indirectly reached devices that also act as PropertiesController holders.
 * It declares status, enablement, fault, online, handle, network-link, name and href accessors.
 * IndirectDeviceMapper reads most of them to fill the Device map and the network link.
 */
package com.quavivex.rest.framework.ressource.device.indirect;

import com.quavivex.rest.framework.ressource.Hyperlink;
import com.quavivex.rest.framework.ressource.PropertiesController;
import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.ressource.device.AbstractDevice;

public abstract class AbstractIndirectDevice extends AbstractDevice implements PropertiesController.PropertiesControllerHolder{
	
	public abstract Value getStatus();
	public abstract Value isEnabled();
	public abstract Value getFaultCause();
	public abstract Value isOnline();
	public abstract Value getHandle();
	public abstract Hyperlink getNetworkLink();
	public abstract String getProgrammaticName();
	public abstract Value getHref();
	
}
