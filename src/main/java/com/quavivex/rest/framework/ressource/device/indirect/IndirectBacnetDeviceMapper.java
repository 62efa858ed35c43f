/*
 * Adds BACnet entries to the Device map built by IndirectDeviceMapper and decides the mapping
 * status. Network number, MAC address, the REST-network flag and a modelType link are always
 * added. REST status, supported services and a window link are added only for licensed REST
 * devices not in fault.
 */
package com.quavivex.rest.framework.ressource.device.indirect;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.SimpleMap;
import com.quavivex.rest.framework.representation.ValueMap;
import com.quavivex.rest.framework.ressource.Feature;
import com.quavivex.rest.framework.ressource.Hyperlink;
import com.quavivex.rest.framework.ressource.ModelParameters;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.SupportedServices;
import com.quavivex.rest.framework.ressource.device.AbstractDevice;

public class IndirectBacnetDeviceMapper extends IndirectDeviceMapper{

	public IndirectBacnetDeviceMapper(MapContainer mapContainer) {
		super(mapContainer);
	}
	
	@Override
	protected ProcessResult device_impl(SimpleMap vm, AbstractDevice dev, String pathInfo) {
		ProcessResult res = ProcessResult.OK;
		AbstractIndirectBacnetDevice ibd = (AbstractIndirectBacnetDevice)dev;
		
        vm.add("networkNumber",ibd.getNetworkNumber());
        vm.add("macAddress",ibd.getMacAddress());
		
		vm.add("restNetwork",ibd.isRestNetwork());
		
		// The device href is the base for both the modelType and window links. For example, href
		// "/api/.../devices/d7" gives "/api/.../devices/d7/modelType".
		String devicePathInfo = ibd.getHref().toString();
		
		// add a link to the modelType
		Hyperlink linkToModelType = new Hyperlink("modelType", devicePathInfo +"/"+"modelType");
		// This overload stores the link together with the model type value under the same key.
		vm.add("modelType", linkToModelType, ibd.getModelType());
		
		// Outcomes are: non-REST gives OK; REST but unlicensed gives 403; licensed but in fault
		// gives 500 with no restStatus; otherwise OK with the REST entries.
		if(ibd.isRest()){
			if (ibd.isLicensed()) {
				if (ibd.isServiceInFault()) {
					res = new ProcessResult(500, "Service or network is in fault");
				} else {
					vm.add("restStatus",ibd.getRestStatus());

					ValueMap supportedRest = SupportedServices.convertArrayToMap(ibd.getSupportedServices());

					vm.add("supportedServices", supportedRest);
					if (ibd.isOnline().toBoolean()) {
						// The URI prefix serves both as link name and as path suffix. Prefix
						// "/api" on href "/api/x/d7" gives "/api/x/d7/api".
						Hyperlink windowLink = new Hyperlink(ModelParameters.getUriPrefix(), devicePathInfo+ModelParameters.getUriPrefix(),Feature.BacnetWindow.isSupported());
						vm.add("window", windowLink);
					}

				}
			}else{
				res = new ProcessResult(403,"Not licensed");
			}
		}
		
		// Entries already added stay in the map even when 403 or 500 is returned.
		// IndirectDeviceMapper passes this status back as its own result.
		return res;
	}

}
