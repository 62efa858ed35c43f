/*
 * Abstract base for device proxy resources whose mapper adds nothing and returns null. The nested
 * CreateArgument bundles the network, folder, device and child names with the device path, request
 * path info and calling Principal. This lets them travel to a subclass as one value.
 */
package com.quavivex.rest.framework.ressource.device.indirect;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.ProcessResult;

import java.security.Principal;

public abstract class AbstractDeviceProxy extends AbstractRessource{

	@Override
	public ProcessResult mapper(MapContainer mapContainer, String pathInfo,
			QueryContainer qc) {
		return null;
	}


	
	/**
	 * Each field is set once in the constructor and has no setter, so the holder's values never
	 * change after creation. Null arguments are stored as given.
	 */
	public static class CreateArgument{
		private String networkName;
		private String folderPath;
		private String deviceName;
		private String deviceChild;
		private String devicePath;
		private String pathInfo;
		private Principal user;
		
		public CreateArgument(String networkName, String folderPath, String deviceName, String deviceChild, String devicePath, String pathInfo, Principal user) {
			super();
			this.networkName = networkName;
			this.folderPath = folderPath;
			this.deviceName = deviceName;
			this.deviceChild = deviceChild;
			this.devicePath = devicePath;
			this.pathInfo = pathInfo;
			this.user = user;
		}

		public String getNetworkName() {
			return networkName;
		}

		public String getFolderPath() {
			return folderPath;
		}

		public String getDeviceName() {
			return deviceName;
		}

		public String getDeviceChild() {
			return deviceChild;
		}

		public String getDevicePath() {
			return devicePath;
		}

		public String getPathInfo() {
			return pathInfo;
		}
		
		public Principal getUser() {
			return user;
		}
	}
}
