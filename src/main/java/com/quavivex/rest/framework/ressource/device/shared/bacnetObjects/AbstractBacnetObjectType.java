/*
 * Base for a resource that groups the BACnet objects of one type. It tags itself with the BACnet
 * protocol and the object-type entity type. Its mapper delegates to a fresh
 * BacnetObjectTypeMapper, which reads getName and getBacnetObjects to link to each object.
 */
package com.quavivex.rest.framework.ressource.device.shared.bacnetObjects;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.Protocol;

public abstract class AbstractBacnetObjectType extends AbstractRessource {
    public AbstractBacnetObjectType() {
        addAttribute(Protocol.BACNET);
        addAttribute(EntityType.BACNET_OBJECT_TYPE);
    }
    
    @Override
    public ProcessResult mapper(MapContainer mapContainer, String pathInfo, QueryContainer qc) {
        return new BacnetObjectTypeMapper(mapContainer).executeMapping(this, pathInfo, qc);
    }
    
    public abstract String getName();
    public abstract AbstractBacnetObject[] getBacnetObjects();
}
