/*
 * Renders the top-level BACnet objects resource as one nested name/value table stored under
 * "bacnetObjects" in the default property map. The table holds links to the read and write
 * property-multiple controller paths below the current path. It also holds a collection that links
 * each object type by name, and the object's string form becomes the raw text.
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
import com.quavivex.rest.framework.ressource.ModelParameters;
import com.quavivex.rest.framework.ressource.ProcessResult;

public class BacnetObjectsMapper extends AbstractMapper {
    
    public BacnetObjectsMapper(MapContainer mapContainer) {
        super(mapContainer);
    }
    
    @Override
    public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {
        AbstractBacnetObjects bacnetObjects = (AbstractBacnetObjects)ressource;
        
        getMapContainer().setRawText(bacnetObjects.toString());
        
        ValueMap propertyMap = getMapContainer().getDefaultPropertyMap();
        // Everything below goes into this one table, which is added to the default map only at the
        // end, so the controller links and the type collection appear together as a single entry.
        ValueMap englobMap = new ValueMap("bacnetObjects", ModelParameters.NAME_VALUE_TITLE, "bacnetObjects", ValueMap.TABLE_NAME_VALUE_PAIRS);
                       
        // Table keys start lower-case while link labels start upper-case; the label text is also
        // used as the final path segment, e.g. ".../objects" gives
        // ".../objects/ReadPropertyMultipleController".
        englobMap.add("readPropertyMultipleController", new Hyperlink("ReadPropertyMultipleController", pathInfo + "/ReadPropertyMultipleController"));
        englobMap.add("writePropertyMultipleController", new Hyperlink("WritePropertyMultipleController", pathInfo + "/WritePropertyMultipleController"));
        
        CollectionMap bacnetObjectMap = new CollectionMap("", EntityType.BACNET_OBJECT_TYPE.getValue());
        AbstractBacnetObjectType[] objectTypes = bacnetObjects.getBacnetObjectTypes();
        for (int i = 0; i < objectTypes.length; i++) {
            // Type links use the type name as the path segment, e.g. type "analogInput" under
            // ".../objects" gives ".../objects/analogInput".
            bacnetObjectMap.add(EntityType.BACNET_OBJECT_TYPE.getValue(), new Hyperlink(objectTypes[i].getName(), pathInfo + "/" + objectTypes[i].getName()));
            
        }
        englobMap.add(EntityType.BACNET_OBJECT_TYPE_COLLECTION.getValue(), bacnetObjectMap);
        propertyMap.add("bacnetObjects", englobMap);
  
        return ProcessResult.OK;
    }
}
