/*
 * Describes the running controller as a navigable tree of maps: BACnet device instance, device and
 * host details, supported services, extensions and network adapters. Subclasses implement the
 * abstract getters. mapper builds an InfoMapper per call, which runs after the inherited attribute
 * step and routes on the last, and sometimes the previous-to-last, URI token. At the info root, a
 * depth query value of 2 or more inlines every section, while lower depths return hyperlinks to
 * sub-paths that later requests resolve through the same router. Extension and discovery content
 * appears only while SupportedServices includes EXTENSIONS_INFO.
 */
package com.quavivex.rest.framework.ressource;

import com.quavivex.rest.framework.representation.CollectionMap;
import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.ValueMap;

public abstract class AbstractInfo extends AbstractRessource implements DiscoveryController.DiscoveryControllerHolder {
	/**
	 * Plain record for one extension; its index field is what the extensions listing puts into
	 * links, while lookup by path uses the position in the array.
	 */
	public static class Extension {
		private int index;
		private long crc;
		private long externalCrc;
		private String version;
		private String modelType;
		private String uniqueId;
		private String subnetId;
		private int runIndicatorStatus;
		private int modelNumber;
	
		public int getIndex() {
			return index;
		}
	
		public void setIndex(int index) {
			this.index = index;
		}
	
		public long getCrc() {
			return crc;
		}
	
		public void setCrc(long crc) {
			this.crc = crc;
		}
	
		public long getExternalCrc() {
			return externalCrc;
		}
	
		public void setExternalCrc(long externalCrc) {
			this.externalCrc = externalCrc;
		}
	
		public String getVersion() {
			return version;
		}
	
		public void setVersion(String version) {
			this.version = version;
		}
	
		public String getModelType() {
			return modelType;
		}
	
		public void setModelType(String modelType) {
			this.modelType = modelType;
		}
	
		public String getUniqueId() {
			return uniqueId;
		}
	
		public void setUniqueId(String uniqueId) {
			this.uniqueId = uniqueId;
		}
	
		public String getSubnetId() {
			return subnetId;
		}
	
		public void setSubnetId(String subnetId) {
			this.subnetId = subnetId;
		}
	
		public int getRunIndicatorStatus() {
			return runIndicatorStatus;
		}
	
		public void setRunIndicatorStatus(int runIndicatorStatus) {
			this.runIndicatorStatus = runIndicatorStatus;
		}
	
		public int getModelNumber() {
			return modelNumber;
		}
	
		public void setModelNumber(int modelNumber) {
			this.modelNumber = modelNumber;
		}
	}

	/**
	 * Plain record for one network interface; its name is both the collection key and the path
	 * segment used to find it.
	 */
	public static class NetworkAdapter {
		private String name;
		private String ipAddress;
		private String subnetMask;
		private String gateway;
		private String macAddress;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIpAddress() {
			return ipAddress;
		}

		public void setIpAddress(String ipAddress) {
			this.ipAddress = ipAddress;
		}

		public String getSubnetMask() {
			return subnetMask;
		}

		public void setSubnetMask(String subnetMask) {
			this.subnetMask = subnetMask;
		}

		public String getGateway() {
			return gateway;
		}

		public void setGateway(String gateway) {
			this.gateway = gateway;
		}

		public String getMacAddress() {
			return macAddress;
		}

		public void setMacAddress(String macAddress) {
			this.macAddress = macAddress;
		}
	}

	/**
	 * Every info resource is tagged as an INFO entity of protocol version 1.0, and executeMapping
	 * writes these attributes before any routing.
	 */
	public AbstractInfo() {
		addAttribute(EntityType.INFO);
		
		addAttribute(ProtocolVersion.V_1_0);
	}
	
	/**
	 * Each getter returns a Value added to the map as returned; only the device instance's
	 * isImplemented flag is consulted by the mapper.
	 */
	public abstract Value getDeviceInstance();
	
	public abstract Value getControllerName();
	
	public abstract Value getModelName();
	
	public abstract Value getModelType();
	
	public abstract Value getSoftwareVersion();
	
	public abstract Value getHostType();

	public abstract Value getHostSoftwareVersion();
	
	public abstract Value getHostId();
	
	public abstract Value getVmName();
	
	public abstract Value getVmVersion();
	
	public abstract Value getOsName();
	
	public abstract Value getOsVersion();
	
	public abstract Value getCpuUsage();
	
	public abstract Value getFreeMem();
	
	/**
	 * Both arrays are iterated directly, so implementations must return non-null arrays; an empty
	 * array yields an empty collection.
	 */
	public abstract NetworkAdapter[] getNetworkInterfaces();
	
	public abstract Extension[] getExtensions();
	
	/**
	 * A fresh InfoMapper per call binds the mapping to this request's container.
	 */
	public ProcessResult mapper(MapContainer mapcontainer, String pathInfo, QueryContainer qc) {
		return new InfoMapper(mapcontainer).executeMapping(this, pathInfo, qc);
	}

	public class InfoMapper extends AbstractMapper {
		public InfoMapper(MapContainer mapContainer) {
			super(mapContainer);
		}

		/**
		 * Routes on the last URI token: info for the root, a section name for one section, or a
		 * child under extensions, discovery or adapters identified by the previous-to-last token.
		 * Exact final-token matches are tested before the parent-token branches and so take
		 * precedence.
		 */
		public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {
			ProcessResult result = null;
			ValueMap controllerValueMap;

			// The depth query value defaults to 0 here, so a plain request on the root returns
			// links; depth=2 or higher inlines everything.
			int depth = qc.getInt("depth", 0);
			
			AbstractInfo info = (AbstractInfo) ressource;

			ValueMap propertyMap = getMapContainer().getDefaultPropertyMap();

			String lastToken = ModelUtil.lastUriToken(pathInfo);

			if (lastToken.equals("info")) {
				if (depth >= 2) {
					// The inline bacnet section is added only when the device instance reports
					// implemented, whereas the linked form below depth 2 always offers the bacnet
					// link.
					if (info.getDeviceInstance().isImplemented()) {
						controllerValueMap = new ValueMap("bacnet", ModelParameters.NAME_VALUE_TITLE, "Property", ValueMap.TABLE_NAME_VALUE_PAIRS);
						addBacnet(info, controllerValueMap);
						propertyMap.add("bacnet", controllerValueMap);
					}

					controllerValueMap = new ValueMap("supportedServices", ModelParameters.NAME_VALUE_TITLE, "Property", ValueMap.TABLE_NAME_VALUE_PAIRS);
					addSupportedServices(info, controllerValueMap);
					propertyMap.add("supportedServices", controllerValueMap);

					controllerValueMap = new ValueMap("device", ModelParameters.NAME_VALUE_TITLE, "Property", ValueMap.TABLE_NAME_VALUE_PAIRS);
					addDevice(info, controllerValueMap);
					propertyMap.add("device", controllerValueMap);

					// Here every extension entry shares the key extension, unlike the by-index
					// listing, and the discovery map is appended to the same collection after
					// them.
					if (SupportedServices.includes(Service.EXTENSIONS_INFO)) {
						CollectionMap extensionCollection = new CollectionMap("", "extension");
						Extension[] extensions = info.getExtensions();
						for(int i = 0; i < extensions.length; i++) {
							Extension ext = extensions[i];
							ValueMap extensionMap = new ValueMap("extension", ModelParameters.NAME_VALUE_TITLE, "extension", ValueMap.TABLE_NAME_VALUE_PAIRS);
							addExtension(ext, extensionMap);
							extensionCollection.add("extension", extensionMap);
						}
						
						ValueMap discoveryValueMap = new ValueMap("discovery", ModelParameters.NAME_VALUE_TITLE, "discovery", ValueMap.TABLE_NAME_VALUE_PAIRS);
						discoveryValueMap.setUseRowName(true);

						// The discovery controller renders into its own map for the path
						// pathInfo/extensions/discovery, the same path a separate request routes
						// to the discovery branch below.
						DiscoveryController controller = new DiscoveryController(info, "discovery");
						controller.mapController(discoveryValueMap, pathInfo + "/extensions/discovery");

						extensionCollection.add("discovery", discoveryValueMap);
						
						propertyMap.add("extensions", extensionCollection);
					}
					
					// Network
					controllerValueMap = new ValueMap("network", ModelParameters.NAME_VALUE_TITLE, "network", ValueMap.TABLE_NAME_VALUE_PAIRS); 
					// Adapters sit one level deeper than other sections: a network map holds an
					// adapters collection whose entries are each keyed adapter.
					CollectionMap adaptersCollection = new CollectionMap("", "adapter"); 
					NetworkAdapter[] adapters = info.getNetworkInterfaces();
					for(int i = 0; i < adapters.length; i++) {				
						NetworkAdapter adapter = adapters[i];
						ValueMap adapterMap = new ValueMap("adapter", ModelParameters.NAME_VALUE_TITLE, "adapter", ValueMap.TABLE_NAME_VALUE_PAIRS);
						addAdapter(adapter, adapterMap);
						adaptersCollection.add("adapter", adapterMap);
					}
					controllerValueMap.add("adapters", adaptersCollection);
					propertyMap.add("network", controllerValueMap);

					result = ProcessResult.OK;
				} else {
					// Links append a segment to the current path, e.g. /info becomes /info/device;
					// supported services use the hyphenated segment supported-services that the
					// router below expects.
					propertyMap.add("bacnet", new Hyperlink("bacnet", pathInfo + "/bacnet"));
					propertyMap.add("device", new Hyperlink("device", pathInfo + "/device"));
					if (SupportedServices.includes(Service.EXTENSIONS_INFO)) {
						propertyMap.add("extensions", new Hyperlink("extensions", pathInfo + "/extensions"));
					}
					propertyMap.add("supportedServices", new Hyperlink("supported-services", pathInfo + "/supported-services"));
					propertyMap.add("network", new Hyperlink("network", pathInfo + "/network"));
					result = ProcessResult.OK;
				}
			} else if (lastToken.equals("bacnet")) {
				result = addBacnet(info, propertyMap);
			} else if (lastToken.equals("device")) {
				result = addDevice(info, propertyMap);
			} else if (lastToken.equals("supported-services")) {
				result = addSupportedServices(info, propertyMap);
			} else if (SupportedServices.includes(Service.EXTENSIONS_INFO) && lastToken.equals("extensions")) {
				result = addExtensions(info, propertyMap, pathInfo);
			} else if (lastToken.equals("network")) {
				result = addAdaptersRessource(info, propertyMap, pathInfo);
			} else if (SupportedServices.includes(Service.EXTENSIONS_INFO) && (ModelUtil.previousToLastUriToken(pathInfo).equals("extensions") || ModelUtil.previousToLastUriToken(pathInfo).equals("discovery"))) {
				if (lastToken.equals("discovery") || ModelUtil.previousToLastUriToken(pathInfo).equals("discovery")) {
					DiscoveryController controller = new DiscoveryController(info, "discovery");
					result = controller.executeInternalMapping(getMapContainer(), info, pathInfo, qc);
				} else {
					result = addExtension(info, propertyMap, pathInfo);
				}
			} else if (lastToken.equals("adapters")) {
				result = addAdapters(info, propertyMap, pathInfo);
			} else if (ModelUtil.previousToLastUriToken(pathInfo).equals("adapters")) {
				result = addAdapter(info, propertyMap, pathInfo);
			} else {
				// Paths matching no branch produce a 404 result.
				result = new ProcessResult(404);
			}

			return result;
		}

		private ProcessResult addBacnet(AbstractInfo info, ValueMap propertyMap) {
			propertyMap.add("deviceInstance", info.getDeviceInstance());
			return ProcessResult.OK;
		}
		private ProcessResult addSupportedServices(AbstractInfo info, ValueMap propertyMap) {
			// Content comes from the static SupportedServices registry rather than from the info
			// resource.
			SupportedServices.addToMap(propertyMap);
			return ProcessResult.OK;
		}
		/**
		 * Each Value is added as its getter returns it, in a fixed key order.
		 */
		private ProcessResult addDevice(AbstractInfo info, ValueMap propertyMap) {
			propertyMap.add("controllerName", info.getControllerName());
			propertyMap.add("modelName", info.getModelName());
			propertyMap.add("modelType", info.getModelType());
			propertyMap.add("softwareVersion", info.getSoftwareVersion());
			propertyMap.add("hostType", info.getHostType());
			propertyMap.add("hostSoftwareVersion", info.getHostSoftwareVersion());
			propertyMap.add("cpuUsage", info.getCpuUsage());
			propertyMap.add("hostId", info.getHostId());
			propertyMap.add("vmName", info.getVmName());
			propertyMap.add("vmVersion", info.getVmVersion());
			propertyMap.add("osName", info.getOsName());
			propertyMap.add("osVersion", info.getOsVersion());
			propertyMap.add("freeMem", info.getFreeMem());
			return ProcessResult.OK;
		}
		/**
		 * Keys are Extension plus each extension's own index, which is also the link name and path
		 * segment; e.g. index 3 gives key Extension3 linking to .../extensions/3. A discovery link
		 * is always appended last.
		 */
		private ProcessResult addExtensions(AbstractInfo info, ValueMap propertyMap, String pathInfo) {
			CollectionMap extensionsMap = new CollectionMap("", "extension"); 
			Extension[] extensions = info.getExtensions();
			for (int i = 0; i < extensions.length; i++) {
				String index = String.valueOf(extensions[i].getIndex());
				extensionsMap.add("Extension" + index, new Hyperlink(index, pathInfo + "/" + index));
			}
			extensionsMap.add("discovery", new Hyperlink("discovery", pathInfo + "/discovery"));
			propertyMap.add("extensions", extensionsMap);
			return ProcessResult.OK;
		}
		private ProcessResult addAdaptersRessource(AbstractInfo info, ValueMap propertyMap, String pathInfo) {
			propertyMap.add("adapters", new Hyperlink("Adapters", pathInfo + "/adapters"));
			return ProcessResult.OK;
		}
		/**
		 * Each adapter's name serves as key, link name and path segment, e.g. eth0 links to
		 * .../adapters/eth0.
		 */
		private ProcessResult addAdapters(AbstractInfo info, ValueMap propertyMap, String pathInfo) {
			CollectionMap adaptersMap = new CollectionMap("", "adapter"); 
			NetworkAdapter[] adapters = info.getNetworkInterfaces();
			for (int i = 0; i < adapters.length; i++) {
				String name = adapters[i].getName();
				adaptersMap.add(name, new Hyperlink(name, pathInfo + "/" + name));
			}
			propertyMap.add("adapters", adaptersMap);
			return ProcessResult.OK;
		}
		/**
		 * Finds the first adapter whose name equals the last path token; no match, or any
		 * exception raised during the search, returns 404 with the message Invalid adapter name
		 * instead of propagating.
		 */
		private ProcessResult addAdapter(AbstractInfo info, ValueMap propertyMap, String pathInfo) {
			NetworkAdapter[] adapters = info.getNetworkInterfaces();

			NetworkAdapter adapter = null;
			try {
				String name = ModelUtil.lastUriToken(pathInfo);
				for (int i = 0; i < adapters.length; i++) {
					if (adapters[i].getName().equals(name)) {
						adapter = adapters[i];
						break;
					}
				}
				if (adapter == null) {
					// Throwing here sends the no-match case through the same 404 return as a
					// failing search.
					throw new Exception();
				}
			} catch (Exception e) {
				return new ProcessResult(404, "Invalid adapter name");
			}
			return addAdapter(adapter, propertyMap);
		}
		/**
		 * Copies the adapter fields, exposing the name under the key interface.
		 */
		private ProcessResult addAdapter(NetworkAdapter adapter, ValueMap propertyMap) {
			propertyMap.add("interface", new Value(adapter.getName()));
			propertyMap.add("ipAddress", new Value(adapter.getIpAddress()));
			propertyMap.add("macAddress", new Value(adapter.getMacAddress()));
			propertyMap.add("subnetMask", new Value(adapter.getSubnetMask()));
			propertyMap.add("gateway", new Value(adapter.getGateway()));
			return ProcessResult.OK;
		}
		private ProcessResult addExtension(AbstractInfo info, ValueMap propertyMap, String pathInfo) {
			Extension[] extensions = info.getExtensions();
			Extension ext = null;
			int index = 0;
			try {
				// Path numbers are one-based positions in the getExtensions array, not the
				// extension's index field: /extensions/1 selects element 0, while 0 (giving -1), a
				// number past the end or a non-number lands in the catch and returns 404.
				index = Integer.parseInt(ModelUtil.lastUriToken(pathInfo)) - 1;
				ext = extensions[index];
			} catch (Exception e) {
				return new ProcessResult(404, "Invalid extension index");
			}
			return addExtension(ext, propertyMap);
		}
		/**
		 * Writes all nine extension fields; both CRCs go in as long values.
		 */
		private ProcessResult addExtension(Extension extension, ValueMap propertyMap) {
			propertyMap.add("index", new Value(extension.getIndex()));
			propertyMap.add("crc", new Value(extension.getCrc()));
			propertyMap.add("externalCrc", new Value(extension.getExternalCrc()));
			propertyMap.add("version", new Value(extension.getVersion()));
			propertyMap.add("modelType", new Value(extension.getModelType()));
			propertyMap.add("uniqueId", new Value(extension.getUniqueId()));
			propertyMap.add("subnetId", new Value(extension.getSubnetId()));
			propertyMap.add("runIndicatorStatus", new Value(extension.getRunIndicatorStatus()));
			propertyMap.add("modelNumber", new Value(extension.getModelNumber()));
			return ProcessResult.OK;
		}
	}
}
