/*
 * Describes a BACnet device attached directly to the server. The constructor tags every instance
 * with the PHYSICAL access and BACNET protocol attributes. Subclasses supply the network, MAC,
 * model, device-file and IP values. mapper passes the device to a new BacnetDeviceMapper, which
 * writes those values into the response maps.
 */
package com.quavivex.rest.framework.ressource.device.direct.bacnet;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.ressource.Access;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.Protocol;
import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.ressource.device.AbstractDevice;

public abstract class AbstractBacnetDevice extends AbstractDevice{

	public AbstractBacnetDevice(){
		super();
		addAttribute(Access.PHYSICAL);
		addAttribute(Protocol.BACNET);
	}

	public abstract Value getNetworkNumber();

	public abstract Value getMacAddress();

	public abstract Value getModelType();

	@Override
	public abstract Value isDeviceFileExists();

	public abstract Value getIpAddress();

	public abstract Value getIpPort();
	
	/**
	 * Returns a fresh true Value on every call without consulting any device state, so subclasses
	 * must override this to report real connectivity.
	 */
	public Value isOnline() {
		//for now the physical bacnet are always online. 
		return new Value(true);
	}

	@Override
	public ProcessResult mapper(
			MapContainer mapContainer,
			String pathInfo,
			QueryContainer qc) {

		// A new mapper is built for each call and bound to the container passed in, so nothing is
		// kept between requests.
		BacnetDeviceMapper mapper = new BacnetDeviceMapper(mapContainer);

		//1. map the property of this node.
		return mapper.executeMapping(this,pathInfo,qc);

	}


}
