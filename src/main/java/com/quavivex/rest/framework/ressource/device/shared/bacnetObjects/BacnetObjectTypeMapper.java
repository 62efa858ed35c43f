/*
 * Renders a BACnet object-type resource. It sets the raw text from the type's string form and adds
 * the type's name. It then adds a collection of hyperlinks, one per object of that type, under the
 * object-collection key of the default property map.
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
import com.quavivex.rest.framework.ressource.ProcessResult;

public class BacnetObjectTypeMapper extends AbstractMapper {
    public BacnetObjectTypeMapper(MapContainer mapContainer) {
        super(mapContainer);
    }
    
    @Override
    public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {
        AbstractBacnetObjectType objectType = (AbstractBacnetObjectType)ressource;  
        ValueMap propertyMap = getMapContainer().getDefaultPropertyMap();  
        getMapContainer().setRawText(objectType.toString()); 
        propertyMap.add("name", objectType.getName());                     
        AbstractBacnetObject[] bacnetObjects = objectType.getBacnetObjects();
        // The collection is created even when the type has no objects, so an empty list is still
        // added at the end.
        CollectionMap objectTypeMap = new CollectionMap("", EntityType.BACNET_OBJECT.getValue());
        for (int i = 0; i < bacnetObjects.length; i++) {
        	// An object named exactly "default" links to the path segment "default"; any other
        	// object links by its instance number, e.g. instance 7 under ".../analogInput" gives
        	// ".../analogInput/7", while the link label stays the object's full name.
        	if(bacnetObjects[i].getName().equals("default"))
        		objectTypeMap.add(EntityType.BACNET_OBJECT.getValue(), new Hyperlink(bacnetObjects[i].getName(), pathInfo + "/" + "default"));
        	else
        		objectTypeMap.add(EntityType.BACNET_OBJECT.getValue(), new Hyperlink(bacnetObjects[i].getName(), pathInfo + "/" + bacnetObjects[i].getInstance()));
        }
        propertyMap.add(EntityType.BACNET_OBJECT_COLLECTION.getValue(), objectTypeMap);
        
        return ProcessResult.OK;
    }
}
