/*
 * Base for the top-level BACnet objects resource, tagged with the BACnet protocol and the objects
 * entity type, and rendered through BacnetObjectsMapper. It also hands out PropertyListController
 * instances, which decode batched read or write requests. Those controllers call back into
 * getPropertiesValue or setPropertiesValue, which subclasses implement to work on the descriptors.
 */
package com.quavivex.rest.framework.ressource.device.shared.bacnetObjects;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.Protocol;

public abstract class AbstractBacnetObjects extends AbstractRessource {
    
    public AbstractBacnetObjects() {
        addAttribute(Protocol.BACNET);
        addAttribute(EntityType.BACNET_OBJECTS);
    }
    
    @Override
    public ProcessResult mapper(MapContainer mapContainer, String pathInfo, QueryContainer qc) {
        return new BacnetObjectsMapper(mapContainer).executeMapping(this, pathInfo, qc);
    }
    
    /**
     * Each call builds a new read-mode controller bound to this resource; nothing is cached, so a
     * write controller comes only from the sibling method.
     */
    public PropertyListController getReadPropertyMultipleController() {
        return new PropertyListController(this, false);
    }

    public PropertyListController getWritePropertyMultipleController() {
        return new PropertyListController(this, true);
    }

    public abstract AbstractBacnetObjectType[] getBacnetObjectTypes();
    public abstract void getPropertiesValue(BacnetPropertyElementDescriptor[] prop, boolean isAsn) throws Exception;
    public abstract void setPropertiesValue(BacnetPropertyElementDescriptor[] prop, boolean isAsn) throws Exception;
}
