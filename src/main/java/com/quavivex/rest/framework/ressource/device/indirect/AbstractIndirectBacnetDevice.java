/*
 * Abstract base for a BACnet device reached through a network tree rather than directly. It stores
 * the naming values that locate the device: tree, protocol, network, folder, device and child,
 * plus the requesting user. It builds the device and network hrefs from them. Mapping is handed to
 * IndirectBacnetDeviceMapper, which calls back into the abstract BACnet, licensing and REST hooks
 * declared here.
 */
package com.quavivex.rest.framework.ressource.device.indirect;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.ressource.ModelParameters;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.Protocol;
import com.quavivex.rest.framework.ressource.Service;
import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.util.DcRestUtil;

import java.security.Principal;

public abstract class AbstractIndirectBacnetDevice extends AbstractIndirectDevice {

	/**
	 * getHref reads treeName, protocolName, networkName, folderPath and deviceName. getNetworkHref
	 * reads the first three only.
	 */
	private String treeName;
	private String protocolName;
	private String networkName;
	private String folderPath;
	private String deviceName;
	private String childName;
	private String childPath;
	private Principal user;

	/**
	 * Carries all eight construction values so the Object-taking constructor can receive them as a
	 * single argument.
	 */
	public static class CreateArgument {
		private String treeName;
		private String protocolName;
		private String networkName;
		private String folderPath;
		private String deviceName;
		private String childName;
		private String childPath;
		private Principal user;

		public CreateArgument(String treeName, String protocolName,
				String networkName, String folderPath, String deviceName,
				String childName, String childPath, Principal user) {
			this.treeName = treeName;
			this.protocolName = protocolName;
			this.networkName = networkName;
			this.folderPath = folderPath;
			this.deviceName = deviceName;
			this.childName = childName;
			this.childPath = childPath;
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

		public String getProtocolName() {
			return protocolName;
		}

		public String getTreeName() {
			return treeName;
		}

		public String getChildName() {
			return childName;
		}

		public String getChildPath() {
			return childPath;
		}

        	public Principal getUser() {
                	return user;
        	} 
	}

	/**
	 * folderPath is not a parameter here, so it stays null until setFolderPath is called. Unlike
	 * the no-argument constructor, no Protocol.BACNET attribute is added here.
	 */
	public AbstractIndirectBacnetDevice(String treeName, String protocolName,
			String networkName, String deviceName, String childName,
			String childPath, Principal user) {

		super();

		this.treeName = treeName;
		this.protocolName = protocolName;
		this.networkName = networkName;
		this.deviceName = deviceName;
		this.childName = childName;
		this.childPath = childPath;
		this.user = user;
	}

	/**
	 * The argument must be a CreateArgument, or the cast throws ClassCastException. This is the
	 * only constructor that sets folderPath.
	 */
	public AbstractIndirectBacnetDevice(Object createArgument) throws Exception {

		super();

		CreateArgument argument = (CreateArgument) createArgument;

		this.treeName = argument.getTreeName();
		this.protocolName = argument.getProtocolName();
		this.networkName = argument.getNetworkName();
		this.folderPath = argument.getFolderPath();
		this.deviceName = argument.getDeviceName();
		this.childName = argument.getChildName();
		this.childPath = argument.getChildPath();
		this.user = argument.getUser();
	}

	/**
	 * All names stay null here, and string concatenation turns each null into the text "null"
	 * inside the hrefs.
	 */
	public AbstractIndirectBacnetDevice() {
		super();
		addAttribute(Protocol.BACNET);
	}

	@Override
	public ProcessResult mapper(MapContainer mapContainer, String pathInfo, QueryContainer qc) {
		IndirectBacnetDeviceMapper mapper = new IndirectBacnetDeviceMapper(mapContainer);
		return mapper.executeMapping(this, pathInfo, qc);
	}

	@Override
	public Value getHref() {
		// No separator is added between the folder part and "devices". Any slashes around the
		// folder must therefore come from DcRestUtil.folderPathToUri.
		return new Value(ModelParameters.getUriPrefix() + "/"
				+ "network-trees" + "/" + treeName + "/"
				+ "protocols" + "/" + protocolName + "/"
				+ "networks" + "/" + networkName
				+ DcRestUtil.folderPathToUri(folderPath) + "devices"
				+ "/" + deviceName);
	}

	/**
	 * With prefix "/api", tree "t1", protocol "bacnet" and network "n1", this returns
	 * "/api/network-trees/t1/protocols/bacnet/networks/n1".
	 */
	public String getNetworkHref() {
		return ModelParameters.getUriPrefix() + "/"
				+ "network-trees" + "/" + treeName + "/"
				+ "protocols" + "/" + protocolName + "/"
				+ "networks" + "/" + networkName;
	}

	/**
	 * IndirectBacnetDeviceMapper always reads the first four. isLicensed is read only when isRest
	 * is true, and isServiceInFault only when the device is also licensed.
	 */
	public abstract Value getNetworkNumber();
	public abstract Value getMacAddress();
	public abstract Value getModelType();
	public abstract Value isRestNetwork();
	public abstract boolean isLicensed();
	public abstract boolean isServiceInFault();
	
	public String getNetworkName(){
		return networkName;
	}
	
	public String getFolderPath() {
		return folderPath;
	}

	public String getDeviceName(){
		return deviceName;
	}

	public String getProtocolName() {
		return protocolName;
	}

	public String getTreeName() {
		return treeName;
	}

	public String getChildName() {
		return childName;
	}

	public String getChildPath() {
		return childPath;
	}

	/**
	 * The only setter. It lets a device built with the seven-argument constructor get a folder
	 * before getHref is used.
	 */
	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}
	

	/**
	 * The mapper reads getSupportedServices and getRestStatus only for a REST device that is
	 * licensed and not in fault.
	 */
	public abstract Service [] getSupportedServices();
	
	public abstract Value getRestStatus();

	/**
	 * Protected, yet still callable from IndirectBacnetDeviceMapper because both classes share
	 * this package.
	 */
	protected abstract boolean isRest();

	public Principal getUser() {
		return user;
	}
}
