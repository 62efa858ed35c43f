/*
 * Lists the protocol drivers below a physical driver collection. ProtocolsRoot creates a
 * ProtocolsMapper on each call, and its mapping adds one bacnetDriver link to the default property
 * map.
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
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.Service;

public class ProtocolsMapper extends AbstractMapper
{
    public ProtocolsMapper(MapContainer mapContainer)
    {
        super(mapContainer);
    }

	@Override
	public ProcessResult executeMapping_internal(AbstractRessource ressource, String basePath, QueryContainer qc) {
		
        ValueMap propertyMap     = getMapContainer().getDefaultPropertyMap();
        
        // The href is basePath plus "/bacnet", so "/api/protocols" yields "/api/protocols/bacnet".
        // The third argument is true only if the Service.BACNET_DEVICE constant itself was
        // registered in SupportedServices; a lookalike built by Service.make does not count.
        propertyMap.add("bacnetDriver",
            new Hyperlink(
                "bacnet", 
                basePath + "/bacnet"
                , Service.BACNET_DEVICE.isSupported()));

        return ProcessResult.OK;
	}
	
	public static class ProtocolsRoot extends AbstractRessource
	{
		/**
		 * Tags this resource as a physical driver collection rather than a single driver, unlike
		 * BacnetProtocolRoot.
		 */
		public ProtocolsRoot() {
			addAttribute(Access.PHYSICAL);
			addAttribute(EntityType.DRIVER_COLLECTION);
		}

		@Override
		public ProcessResult mapper(MapContainer mapContainer, String basePath,
				QueryContainer qc) throws Exception {
			
			return new ProtocolsMapper(mapContainer).executeMapping(
					this, basePath, qc);
		}
	}
}
