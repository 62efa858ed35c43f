/*
 * Answers station and host information queries for the REST framework by reading Niagara's system
 * platform service, the station, the local BACnet device and the TCP/IP platform service. The
 * constructor looks up the system and TCP/IP services once and keeps them. The getters then read
 * live values from those services on each call. The model type and host type are fixed strings,
 * and the extension, discovery and state hooks return empty or not-implemented results.
 */
package com.quavivex.rest.server.niagara.impl;

import com.quavivex.rest.framework.ressource.AbstractInfo;
import com.quavivex.rest.framework.ressource.Value;
import com.tridium.platform.BPlatformServiceContainer;
import com.tridium.platform.BSystemPlatformService;
import com.tridium.platform.tcpip.BTcpIpAdapterSettings;
import com.tridium.platform.tcpip.BTcpIpPlatformService;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.nre.platform.RuntimeProfile;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;

public class NiagaraInfo extends AbstractInfo {
	
	/**
	 * The platform service named SystemService in the container. It supplies the model, Niagara
	 * version, host id, JVM, OS, CPU and memory values.
	 */
	private BSystemPlatformService service;
	/**
	 * The first TCP/IP platform service child of the container. Its adapter settings feed
	 * getNetworkInterfaces.
	 */
	private BTcpIpPlatformService tcpService;
	
	public NiagaraInfo() throws Exception {
		BPlatformServiceContainer container = (BPlatformServiceContainer)Sys.getService(BPlatformServiceContainer.TYPE);
		this.service = (BSystemPlatformService)container.get("SystemService");
		// The container must hold at least one TCP/IP service child. Otherwise indexing element 0
		// throws and construction fails.
		BTcpIpPlatformService[] tcpServices = (BTcpIpPlatformService[])container.getChildren(BTcpIpPlatformService.class);
		this.tcpService = tcpServices[0];
	}

	@Override
	public Value getDeviceInstance() {
		// Any failure while reaching the BACnet network or its local device becomes
		// NOT_IMPLEMENTED instead of propagating.
		try {
			return new Value(BBacnetNetwork.bacnet().getLocalDevice().getObjectId().getInstanceNumber());
		} catch (Exception e) {
			return Value.NOT_IMPLEMENTED;
		}
	}

	@Override
	public Value getControllerName() {
		return new Value(Sys.getStation().getStationName());
	}

	@Override
	public Value getModelName() {
		return new Value(service.getModel());
	}

	@Override
	public Value getModelType() {
		return new Value("NA");
	}

	@Override
	public Value getSoftwareVersion() {
		// Reports the runtime-profile version of the module that contains this class, not the
		// Niagara version; that one comes from getHostSoftwareVersion.
		return new Value(Sys.getModuleForClass(NiagaraInfo.class).getVendorVersion(RuntimeProfile.rt).toString());
	}

	@Override
	public Value getHostType() {
		return new Value("niagara");
	}

	@Override
	public Value getHostSoftwareVersion() {
		return new Value(service.getNiagaraVersion());
	}

	@Override
	public Value getHostId() {
		return new Value(service.getHostId());
	}

	@Override
	public Value getVmName() {
		return new Value(service.getJavaVmName());
	}

	@Override
	public Value getVmVersion() {
		return new Value(service.getJavaVmVersion());
	}

	@Override
	public Value getOsName() {
		return new Value(service.getOsName());
	}

	@Override
	public Value getOsVersion() {
		return new Value(service.getOsVersion());
	}

	@Override
	public Value getCpuUsage() {
		return new Value(service.getCurrentCpuUsage());
	}

	@Override
	public Value getFreeMem() {
		return new Value(service.getFreePhysicalMemory());
	}

	@Override
	public NetworkAdapter[] getNetworkInterfaces() {
		BVector adapters = tcpService.getSettings().getAdapters();
		BTcpIpAdapterSettings[] tcpSettings = (BTcpIpAdapterSettings[])adapters.getChildren(BTcpIpAdapterSettings.class);
		// Builds one NetworkAdapter per adapter settings child, in the order getChildren returns
		// them. With no adapters the result is an empty array.
		NetworkAdapter[] interfaces = new NetworkAdapter[tcpSettings.length];
		for(int i=0; i<tcpSettings.length; i++) {
			NetworkAdapter adapter = new NetworkAdapter();
			adapter.setGateway(tcpSettings[i].getDefaultGateway());
			adapter.setSubnetMask(tcpSettings[i].getSubnetMask());
			adapter.setIpAddress(tcpSettings[i].getIpAddress());
			adapter.setMacAddress(tcpSettings[i].getMediaAccessControlAddress());
			// Spaces are stripped from the adapter id, so an id such as "Local Area Connection"
			// becomes "LocalAreaConnection".
			String name = TextUtil.replace(tcpSettings[i].getAdapterId(), " ", "");
			adapter.setName(name);
			interfaces[i] = adapter;
		}
		
		return interfaces;
	}

	@Override
	public Extension[] getExtensions() {
		return new Extension[0];
	}

	@Override
	public void startDiscover() {
	}

	@Override
	public Value getState() {
		return Value.NOT_IMPLEMENTED;
	}
}
