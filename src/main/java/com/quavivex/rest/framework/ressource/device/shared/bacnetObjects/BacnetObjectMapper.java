/*
 * Renders one BACnet object into the response maps. It stores the object's string form as raw
 * text, adds the object's name to the default property map, and adds a collection of hyperlinks,
 * one per property, under the property-collection key. Link targets depend on the request path, so
 * the same object gives different link URLs under different paths.
 */
package com.quavivex.rest.framework.ressource.device.shared.bacnetObjects;

import com.quavivex.rest.framework.representation.CollectionMap;
import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.ValueMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.Hyperlink;
import com.quavivex.rest.framework.ressource.ModelUtil;
import com.quavivex.rest.framework.ressource.ProcessResult;

public class BacnetObjectMapper extends AbstractMapper {

    public BacnetObjectMapper(MapContainer mapContainer) {
        super(mapContainer);
    }

    @Override
    public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {
        AbstractBacnetObject bacnetObject = (AbstractBacnetObject)ressource;
        getMapContainer().setRawText(bacnetObject.toString());
        
        ValueMap propertyMap = getMapContainer().getDefaultPropertyMap();
        
        CollectionMap bacnetPropertyMap = new CollectionMap("", EntityType.BACNET_PROPERTY.getValue());
       
        propertyMap.add("name", bacnetObject.getName());        
        
        // An empty property array still adds an empty collection under the property-collection
        // key.
        AbstractBacnetProperty[] bacnetProperties = bacnetObject.getBacnetProperties();
        for (int i = 0; i < bacnetProperties.length; i++) {
            // When the last path segment is "local", the property name is appended directly, e.g.
            // ".../local" gives ".../local/presentValue"; otherwise a "properties" segment is
            // inserted, e.g. ".../analogInput/3" gives
            // ".../analogInput/3/properties/presentValue".
            if (ModelUtil.lastUriToken(pathInfo).equals("local")) {
                bacnetPropertyMap.add(EntityType.BACNET_PROPERTY.getValue(), new Hyperlink(bacnetProperties[i].getName(), pathInfo + "/" + bacnetProperties[i].getName()));
            }
            else {
                bacnetPropertyMap.add(EntityType.BACNET_PROPERTY.getValue(), new Hyperlink(bacnetProperties[i].getName(), pathInfo + "/properties/" + bacnetProperties[i].getName()));
            }
        }        
        propertyMap.add(EntityType.BACNET_PROPERTY_COLLECTION.getValue(), bacnetPropertyMap);
        return ProcessResult.OK;
    }
}
