/*
 * Fills the default property map of a directly attached BACnet device with its addressing values
 * and a link to its objects. A files link is added only for GPI-programmed devices. A linkToSelf
 * is added only when both the IP address and the port are implemented. executeMapping_internal
 * reports OK whichever optional entries end up being added.
 */
package com.quavivex.rest.framework.ressource.device.direct.bacnet;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.ValueMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.Attribute;
import com.quavivex.rest.framework.ressource.Hyperlink;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.Program;
import com.quavivex.rest.framework.ressource.Service;

public class BacnetDeviceMapper extends AbstractMapper{


	public BacnetDeviceMapper(MapContainer mapContainer) {
		super(mapContainer);
	}

	@Override
	public ProcessResult executeMapping_internal(AbstractRessource ressource,
			String pathInfo, QueryContainer qc) {
		// The cast is a precondition: passing any other resource type throws ClassCastException
		// before anything is written.
		AbstractBacnetDevice d = (AbstractBacnetDevice)ressource;
		ValueMap vm = getMapContainer().getDefaultPropertyMap();
		vm.add("networkNumber",d.getNetworkNumber());
		vm.add("macAddress",d.getMacAddress());
		vm.add("modelType",d.getModelType());
		vm.add("isDeviceFileExists",d.isDeviceFileExists());
		// The objects link extends the request path, so pathInfo "/devices/5" yields
		// "/devices/5/objects". Its last argument is whether the BACNET_DEVICE service is
		// supported.
		Hyperlink l = new Hyperlink("objects",pathInfo+"/objects",Service.BACNET_DEVICE.isSupported());
		vm.add("objects",l);
		
		Attribute[] programs = d.getRessourceAttributes().get(Program.class);
		// The files link needs exactly one Program attribute, and it must be GPI. An empty array
		// or a GPI plus another program adds nothing, and the length check keeps an empty array
		// from being indexed.
		if (programs.length == 1 && programs[0].equals(Program.GPI)){
			l = new Hyperlink("files",d.getSpecificFilesPathInfo(),Service.FILE_REPOSITORY.isSupported());
			vm.add("files",l);
		}

		//setup the linkToSelf.
		if (d.getIpAddress().isImplemented() && d.getIpPort().isImplemented()){
			l = new Hyperlink("self","http://"+d.getIpAddress()+":"+d.getIpPort()+pathInfo);
			vm.add("linkToSelf",l);
		}
		
		return ProcessResult.OK;
	}

}
