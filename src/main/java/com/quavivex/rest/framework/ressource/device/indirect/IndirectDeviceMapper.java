/*
 * Shared mapping for indirect devices. executeMapping_internal removes the empty-named map, stores
 * a "Device" map built by MapDevice, and adds a network link to the default link map. MapDevice
 * fills the common device fields, calls the protocol hook device_impl, then appends device-file
 * information. The hook's status travels through the result field, so MapDevice must run before
 * that field is returned.
 */
package com.quavivex.rest.framework.ressource.device.indirect;

import com.quavivex.rest.framework.representation.LinkMap;
import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.SimpleMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.Attribute;
import com.quavivex.rest.framework.ressource.Hyperlink;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.Program;
import com.quavivex.rest.framework.ressource.Service;
import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.ressource.device.AbstractDevice;

public abstract class IndirectDeviceMapper extends AbstractMapper {

	/**
	 * Null until MapDevice runs, then holds the last device_impl status. Reusing one mapper
	 * instance overwrites it.
	 */
	private ProcessResult result;
	
	public IndirectDeviceMapper(MapContainer mapContainer) {
		super(mapContainer);
	}

	@Override
	public ProcessResult executeMapping_internal(AbstractRessource ressource,
			String pathInfo, QueryContainer qc) {

		// The cast requires an AbstractIndirectDevice, or ClassCastException is thrown.
		AbstractIndirectDevice device = (AbstractIndirectDevice)ressource;
		
		// remove possibly existing empty map
		getMapContainer().removeMap("");
		
		// Besides building the map, this call sets result, which the method later returns.
		SimpleMap mapEntry = MapDevice(ressource, pathInfo);
		getMapContainer().addMap("Device", mapEntry);
		
		// getNetworkLink is dereferenced without a check, so a null link throws
		// NullPointerException after the Device map is already added.
		LinkMap links = getMapContainer().getDefaultLinkMap();
		
		//A link to the network
		links.add("network", device.getNetworkLink().getHref());
		
		return result;
	}
	

	
	
	
	public SimpleMap MapDevice(AbstractRessource ressource, String pathInfo) {
		SimpleMap deviceMap = new SimpleMap();
		AbstractIndirectDevice device = (AbstractIndirectDevice) ressource;
	
	        deviceMap.add("name", new Value(device.getName()));

		//the href
		deviceMap.add("href", device.getHref());
		
		//status
		deviceMap.add("status", device.getStatus());
		
		//isEnabled
		deviceMap.add("isEnabled", device.isEnabled());
		
		//faultCause
		deviceMap.add("faultCause", device.getFaultCause());
		//Device uid
		deviceMap.add("uid",device.getHandle());
		
		//Device IsOnline
		deviceMap.add("online", device.isOnline());
		
		// The hook runs after the common fields and before the device-file entries, and its status
		// replaces any earlier result.
		result = device_impl(deviceMap, device, pathInfo);

	        deviceMap.add("isDeviceFileExists", device.isDeviceFileExists());

        	// As in the direct mapper, the files link needs exactly one Program attribute equal to
        	// GPI. An empty array adds nothing.
        	Attribute[] programs = device.getRessourceAttributes().get(Program.class);
        	if (programs.length == 1 && programs[0].equals(Program.GPI)){
	                Hyperlink l = new Hyperlink("files",device.getSpecificFilesPathInfo(),Service.FILE_REPOSITORY.isSupported());
	                deviceMap.add("files",l);
        		}
		return deviceMap;
		
	}

	protected abstract ProcessResult  device_impl(SimpleMap vm, AbstractDevice dev, String pathInfo);
	
}
