/*
 * Renders one BACnet property as a nested name/value table stored under "property" in the default
 * property map, with the property's string form as raw text. The table gets the name, the array
 * flag, the implementation type, and the value in both ASN and text form, in that order.
 */
package com.quavivex.rest.framework.ressource.device.shared.bacnetObjects;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.ValueMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.ModelParameters;
import com.quavivex.rest.framework.ressource.ProcessResult;

public class BacnetPropertyMapper extends AbstractMapper {

    public BacnetPropertyMapper(MapContainer mapContainer) {
        super(mapContainer);
    }
    
    @Override
    public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {
        AbstractBacnetProperty prop = (AbstractBacnetProperty)ressource;
        ValueMap propertyMap = getMapContainer().getDefaultPropertyMap();
        ValueMap englobe = new ValueMap("property", ModelParameters.NAME_VALUE_TITLE, "property", ValueMap.TABLE_NAME_VALUE_PAIRS);
        
        getMapContainer().setRawText(prop.toString());

        englobe.add("name", prop.getName());

        englobe.add("isArray", prop.isArray());

        englobe.add("implementation", prop.getImplementationType());

        // Both value forms are read on every render, so both getters run even when a client needs
        // only one.
        englobe.add("asnValue", prop.getAsnValue());

        englobe.add("value", prop.getTextValue());

        propertyMap.add("property", englobe);
        
        return ProcessResult.OK;
    }
}
