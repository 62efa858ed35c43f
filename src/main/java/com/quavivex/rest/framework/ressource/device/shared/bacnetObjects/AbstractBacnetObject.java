/*
 * Base for a single BACnet object resource. The constructor tags it with the BACnet protocol and
 * the object entity type, and mapper hands rendering to a new BacnetObjectMapper built on the
 * given container. Subclasses supply the type name, instance number, commandable flag and property
 * list that the mapper reads.
 */
package com.quavivex.rest.framework.ressource.device.shared.bacnetObjects;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.Protocol;
import com.quavivex.rest.framework.ressource.Value;

public abstract class AbstractBacnetObject extends AbstractRessource{
    
    public AbstractBacnetObject() {
        addAttribute(Protocol.BACNET);
        addAttribute(EntityType.BACNET_OBJECT);
    }
    
    @Override
    public ProcessResult mapper(MapContainer mapContainer, String pathInfo, QueryContainer qc) {
        return new BacnetObjectMapper(mapContainer).executeMapping(this, pathInfo, qc);
    }
    
    /**
     * Joins the type name and the instance with an underscore, e.g. type name "analogInput" and
     * instance 3 give "analogInput_3".
     */
    public String getName() {
        return getTypeName() + "_" + getInstance();
    }
    
    public abstract String getTypeName();
    public abstract int getInstance();
    public abstract Value isCommandable();
    public abstract AbstractBacnetProperty[] getBacnetProperties();
}
