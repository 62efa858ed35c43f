/*
 * Base for one BACnet property resource, tagged with the BACnet protocol and the property entity
 * type. Its mapper renders through BacnetPropertyMapper, which reads the name, the array flag, the
 * implementation type and both the ASN and the text form of the value. Subclasses also accept
 * updates in either form, and both update methods may throw on content they cannot apply.
 */
package com.quavivex.rest.framework.ressource.device.shared.bacnetObjects;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.Protocol;
import com.quavivex.rest.framework.ressource.Value;

public abstract class AbstractBacnetProperty extends AbstractRessource {
    
    public AbstractBacnetProperty() {
        addAttribute(Protocol.BACNET);
        addAttribute(EntityType.BACNET_PROPERTY);
    }
    
    @Override
    public ProcessResult mapper(MapContainer mapContainer, String pathInfo, QueryContainer qc) {
        return new BacnetPropertyMapper(mapContainer).executeMapping(this, pathInfo, qc);
    }
    
    public abstract String getName();
    public abstract Value isArray();
    public abstract Value getImplementationType();
    public abstract Value getAsnValue();
    public abstract Value getTextValue();
    public abstract void updateAsnValue(String rawContent) throws Exception;
    public abstract void updateTextValue(String rawContent) throws Exception;
}
