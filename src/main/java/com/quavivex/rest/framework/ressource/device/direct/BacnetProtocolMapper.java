/*
 * Describes the BACnet protocol node. BacnetProtocolRoot tags itself as a physical BACnet driver
 * and, on each call, builds a new BacnetProtocolMapper. That mapper adds one nested bacnetProtocol
 * table to the default property map. The table holds a single localDevice row that links one level
 * below the request path.
 */
package com.quavivex.rest.framework.ressource.device.direct;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.ValueMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.Access;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.Hyperlink;
import com.quavivex.rest.framework.ressource.ModelParameters;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.Protocol;

public class BacnetProtocolMapper extends AbstractMapper
{

	public BacnetProtocolMapper(MapContainer mapContainer) {
		super(mapContainer);
	}
	
	@Override
	public ProcessResult executeMapping_internal(AbstractRessource ressource,
			String basePath, QueryContainer qc) {
		ValueMap propertyMap = getMapContainer().getDefaultPropertyMap();		
		
		// Nested table titled with the shared name/value headers, so it renders as a name-value
		// pair table inside the property map.
		ValueMap englobMap = new ValueMap("bacnetProtocol", 
				ModelParameters.NAME_VALUE_TITLE, "bacnetProtocol", ValueMap.TABLE_NAME_VALUE_PAIRS);
		
		// The href is the request path plus "/local", so a basePath of "/api/bacnet" gives
		// "/api/bacnet/local"; qc is ignored.
		englobMap.add("localDevice", new Hyperlink("local", basePath+"/local"));
		
		propertyMap.add("bacnetProtocol", englobMap);
		
		return ProcessResult.OK;
	}
	
	/**
	 * Static nested, so it needs no mapper instance; each mapper call gets a fresh
	 * BacnetProtocolMapper over the caller's MapContainer.
	 */
	public static class BacnetProtocolRoot extends AbstractRessource
	{
		public BacnetProtocolRoot() {
			addAttribute(Access.PHYSICAL);
			addAttribute(Protocol.BACNET);
			addAttribute(EntityType.DRIVER);
		}

		@Override
		public ProcessResult mapper(MapContainer mapContainer, String basePath,
				QueryContainer qc) throws Exception {
			
			return new BacnetProtocolMapper(mapContainer).executeMapping(
					this, basePath, qc);
		}
	}
	

}
