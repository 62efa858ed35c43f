/*
 * Exposes a list of per-resource CRC records as a mapped representation. Subclasses supply the
 * records through getCrcInfo. mapper wraps the resource in a CrcMapper, whose inherited
 * executeMapping first writes the resource attributes into the container. Only when the last path
 * token is resources does it then build one name/value table per record. The constructor tags
 * every instance as a resource-info list of protocol version 1.0.
 */
package com.quavivex.rest.framework.ressource;

import com.quavivex.rest.framework.representation.CollectionMap;
import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.ValueMap;

public abstract class AbstractCrc extends AbstractRessource {

	public static class ResourceInfo {
		private String resourceType;
		private int resourceNumber;
		private String bacnetObjectType;
		private String objectName;
		private String crc;
		
		public ResourceInfo() {
		}
		
		public ResourceInfo(String resourceType, int resourceNumber, String bacnetObjectType, String objectName, String crc) {
			this.resourceType = resourceType;
			this.resourceNumber = resourceNumber;
			this.bacnetObjectType = bacnetObjectType;
			this.objectName = objectName;
			this.crc = crc;
		}

		public String getResourceType() {
			return resourceType;
		}

		public void setResourceType(String resourceType) {
			this.resourceType = resourceType;
		}

		public int getResourceNumber() {
			return resourceNumber;
		}

		public void setResourceNumber(int resourceNumber) {
			this.resourceNumber = resourceNumber;
		}
		
		public String getCrc() {
			return crc;
		}

		public void setCrc(String crc) {
			this.crc = crc;
		}

		public String getBacnetObjectType() {
			return bacnetObjectType;
		}

		public void setBacnetObjectType(String bacnetObjectType) {
			this.bacnetObjectType = bacnetObjectType;
		}

		public String getObjectName() {
			return objectName;
		}

		public void setObjectName(String objectName) {
			this.objectName = objectName;
		}
	}
	
	public AbstractCrc() {
		addAttribute(EntityType.RESOURCE_INFO_LIST);
		
		addAttribute(ProtocolVersion.V_1_0);
	}
	
	public abstract ResourceInfo[] getCrcInfo();
	
	public class CrcMapper extends AbstractMapper {
		public CrcMapper(MapContainer mapContainer) {
			super(mapContainer);
		}

		public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {
			ProcessResult result = null;

			AbstractCrc crc = (AbstractCrc) ressource;

			// The raw text is set from the resource's toString before any path test, so it is
			// filled even when nothing else is mapped.
			getMapContainer().setRawText(crc.toString());
			
			ValueMap propertyMap = getMapContainer().getDefaultPropertyMap();
			
			// Only the last URI token of pathInfo, as ModelUtil returns it, decides whether
			// anything is mapped.
			String lastToken = ModelUtil.lastUriToken(pathInfo);
			
			// For any other final token no property is added and the method returns null.
			if (lastToken.equals("resources")) {
				CollectionMap resourcesInfoMap = new CollectionMap("", "resourceInfo"); 
				ResourceInfo[] resourcesInfo = crc.getCrcInfo();
				for(int i = 0; i < resourcesInfo.length; i++) {				
					ResourceInfo resourceInfo = resourcesInfo[i];
					ValueMap resourceInfoMap = new ValueMap("resourceInfo", ModelParameters.NAME_VALUE_TITLE, "resourceInfo", ValueMap.TABLE_NAME_VALUE_PAIRS);
					addResourceInfo(resourceInfo, resourceInfoMap);
					// Each record's table goes into the collection keyed by that record's object
					// name.
					resourcesInfoMap.add(resourceInfo.getObjectName(), resourceInfoMap);
				}
				propertyMap.add("resourceInfoList", resourcesInfoMap);
				result = ProcessResult.OK;
			}

			return result;
		}

		/**
		 * Copies the five record fields into the given table under fixed capitalized keys; the
		 * resource number goes in through the int form of Value.
		 */
		private ProcessResult addResourceInfo(ResourceInfo resourceInfo, ValueMap propertyMap) {
			propertyMap.add("BacnetObjectType", new Value(resourceInfo.getBacnetObjectType()));
			
			propertyMap.add("Crc", new Value(resourceInfo.getCrc()));
			
			propertyMap.add("ObjectName", new Value(resourceInfo.getObjectName()));
			
			propertyMap.add("ResourceType", new Value(resourceInfo.getResourceType()));
			
			propertyMap.add("ResourceNumber", new Value(resourceInfo.getResourceNumber()));

			return ProcessResult.OK;
		}
	}
	
	/**
	 * A new mapper is built on every call, so each request's container is bound to its own mapper.
	 */
	public ProcessResult mapper(MapContainer mapcontainer, String pathInfo, QueryContainer qc) throws Exception {
		return new CrcMapper(mapcontainer).executeMapping(this, pathInfo, qc);
	}
	
}
