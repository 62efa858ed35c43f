/*
 * Controller resource that carries out batched BACnet property reads or writes against one objects
 * resource, with the mode fixed at construction. PropertyListCodec decodes a request body into
 * property descriptors. These go to setPropertiesValue in write mode or getPropertiesValue in read
 * mode, and the same descriptor array is then encoded into the response in the requested value
 * encoding. Decode results of any other kind are answered with their own code and message.
 */
package com.quavivex.rest.framework.ressource.device.shared.bacnetObjects;

import com.quavivex.rest.framework.representation.ControllerRequestDecodeResult;
import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.PropertyListCodec;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.ressource.AbstractControllerRessource;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.ControllerProcessResult;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.Protocol;

import java.io.InputStream;

public class PropertyListController extends AbstractControllerRessource {
    
    private AbstractBacnetObjects bacnetObjects;
    /**
     * True selects writes and false selects reads; executeRequest reads it on every request.
     */
    private boolean write;
    
    public PropertyListController(AbstractBacnetObjects bacnetObjects, boolean write) {
        addAttribute(Protocol.BACNET);
        addAttribute(EntityType.CONTROLLER);
        this.bacnetObjects = bacnetObjects;
        this.write = write;
    }

    /**
     * The anonymous mapper adds no entries of its own and reports OK, so rendering the controller
     * as a resource shows only what the base mapper produces.
     */
    @Override
    public ProcessResult mapper(MapContainer mapContainer, String pathInfo, QueryContainer qc) {
        return new AbstractMapper(mapContainer) {

            @Override
            protected ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo,
                    QueryContainer qc) {
                return ProcessResult.OK;
            }
            
        }.executeMapping(this,pathInfo,qc);
    }

    public AbstractBacnetObjects getObjects() {
        return bacnetObjects;
    }
    
    @Override
    public ControllerProcessResult processControllerRequest(InputStream in, String method, String pathInfo, String contentType)
            throws Exception {
        ControllerRequestDecodeResult result = PropertyListCodec.decode(in, method, contentType);
        
        return executeRequest(result, contentType);
    }
    
    private ControllerProcessResult executeRequest(ControllerRequestDecodeResult decodeResult, String contentType) throws Exception {
        String returnStr = decodeResult.getRetMsg();
        int returnCode = decodeResult.getRetCode();
    
        if (decodeResult instanceof PropertyListCodec.PropertyListDecodeResult) {         
        
            PropertyListCodec.PropertyListDecodeResult controllerDecodeResult = (PropertyListCodec.PropertyListDecodeResult)decodeResult;
            String valueEncode = controllerDecodeResult.getEncode();
            BacnetPropertyElementDescriptor[] propertyDescs = controllerDecodeResult.getPropertyElements();
           
            // Only the exact lower-case string "asn" selects ASN values; any other encoding,
            // including "ASN", means text.
            boolean isAsn = valueEncode.equals("asn");
            if (write) { 
                getObjects().setPropertiesValue(propertyDescs, isAsn);
            }
            else {
                getObjects().getPropertiesValue(propertyDescs, isAsn);
            }
            // Encoding runs after the call returns, so whatever the objects resource stored in the
            // descriptors, values or errors, goes into the response; an exception from that call
            // skips encoding and propagates to the caller.
            returnStr = PropertyListCodec.encode(propertyDescs, valueEncode, contentType);
        
            return new ControllerProcessResult(returnStr);
        }
        else {
            // Other decode results pass the decoder's return code and message straight through,
            // with an empty string and false as the remaining arguments.
            return new ControllerProcessResult(returnCode, returnStr, "", false);
        }
    }
}
