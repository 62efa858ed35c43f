package com.quavivex.rest.framework.ressource.network;

import com.quavivex.rest.framework.representation.GenericMap;
import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.ValueMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ModelParameters;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.ProtocolVersion;
import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.ressource.objects.AbstractPassword;
import com.quavivex.rest.framework.ressource.objects.Advanced;

/**
 * this is the abstraction of the hotspot mode.
 *
 */
public abstract class AbstractHotspot extends AbstractRessource
{

    public AbstractHotspot()
    {
        addAttribute(EntityType.HOTSPOT);
        addAttribute(ProtocolVersion.V_1_0);
    }

    // the hotspot network name
    public abstract Value getNetworkName();
    
    // the password. can be null in case of no password.
    public abstract AbstractPassword getPassword();
    
    // the hotspot ip address
    public abstract Value getIpAddress();
    
    // the hotspot subnet mask
    public abstract Value getSubnetMask();
    
    // the first address of the hotspot range
    public abstract Value getFirstAddress();
    
    // the last address of the hotspot range
    public abstract Value getLastAddress();
    
    // the advanced set that concerns the hotspot.
    public abstract Advanced getAdvanced();
    
    // setter
    public abstract ProcessResult setNetworkName(String networkName);

    // setter
    public abstract ProcessResult setPassword(AbstractPassword password);

    // setter
    public abstract ProcessResult setIpAddress(String ipAddress);

    // setter
    public abstract ProcessResult setSubnetMask(String subnetMask);

    // setter
    public abstract ProcessResult setFirstAddress(String firstAddress);

    // setter
    public abstract ProcessResult setLastAddress(String lastAddress);

    // setter
    public abstract ProcessResult setAdvanced(Advanced advanced);

    // save the model.
    public abstract ProcessResult save();
    
    @Override
    public ProcessResult mapper(MapContainer container, String pathInfo, QueryContainer qc) throws Exception
    {
        return new SystemMapper(container, this).executeMapping(this, pathInfo, qc);
    }
    
    // The mapper.
    public class SystemMapper extends AbstractMapper
    {
        private AbstractHotspot aHotspot;
        
        // init
        public SystemMapper(MapContainer mapContainer, AbstractHotspot abstractHotspot)
        {
            super(mapContainer);
            this.aHotspot = abstractHotspot;
        }
        
        @Override
        public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc)
        {
            ProcessResult result = null;
            int depth = qc.getInt("depth",0);

            AbstractHotspot hotspot = (AbstractHotspot)ressource;          
            getMapContainer().setRawText(hotspot.toString());
            
            ValueMap propertyMap = getMapContainer().getDefaultPropertyMap();
            
            // start by hotspot
            ValueMap hotspotMap = new ValueMap("hotspot",ModelParameters.NAME_VALUE_TITLE,"hotspot", ValueMap.TABLE_NAME_VALUE_PAIRS);

            result = ProcessResult.OK;

            if (depth >= 2)
            {
                propertyMap.add("hotspot",getMap(aHotspot));
            }
            else
            {
                // add the details of hotspot in the property map.
                addHotspot(hotspot, hotspotMap);
               
                // add the property map
                propertyMap.add("hotspot", hotspotMap);
            }
            
            return result;
        }
    };
    
    public HotspotController getHotspotController()
    {
        return new HotspotController(this,false);
    }
  
    /* compute the object and add them to the property map. */
    private static ProcessResult addHotspot(AbstractHotspot hotspot,ValueMap propertyMap)
    {
        // add the network name
        propertyMap.add("networkName", hotspot.getNetworkName());

        // determine the encryption type. and the password.
        ValueMap encryptionMap = new ValueMap("encryption",ModelParameters.NAME_VALUE_TITLE,"encryption", ValueMap.TABLE_NAME_VALUE_PAIRS);

        AbstractPassword apwd = hotspot.getPassword();
        if (apwd == null)
        {
            encryptionMap.add("type",new Value("None"));
        }
        else
        {
            encryptionMap.add("type",apwd.getName());
            encryptionMap.add("password",apwd.getPassword());
        }

        propertyMap.add("encryption", encryptionMap);
        
        propertyMap.add("ipAddress",hotspot.getIpAddress());
        
        propertyMap.add("subnetMask", hotspot.getSubnetMask());
        
        propertyMap.add("firstAddress", hotspot.getFirstAddress());
        
        propertyMap.add("lastAddress",hotspot.getLastAddress());
        
        // add the advanced set to the hotspot
        ValueMap advancedMap = new ValueMap("advanced",ModelParameters.NAME_VALUE_TITLE,"advanced", ValueMap.TABLE_NAME_VALUE_PAIRS);
        ValueMap channelNumberMap = new ValueMap("channelNumber",ModelParameters.NAME_VALUE_TITLE,"channelNumber", ValueMap.TABLE_NAME_VALUE_PAIRS);

        channelNumberMap.add("id",hotspot.getAdvanced().getChannelNumber().getId());
        channelNumberMap.add("value", hotspot.getAdvanced().getChannelNumber().getValue());

        advancedMap.add("channelNumber", channelNumberMap);

        advancedMap.add("wifiMode", hotspot.getAdvanced().getWifiMode());

        propertyMap.add("advanced",advancedMap);

        return ProcessResult.OK;

    }
    
    // use generically.
    public static GenericMap getMap(AbstractHotspot ressourceHotspot)
    {
        AbstractHotspot hotspot = ressourceHotspot;

        // 1st level of details concerns hotspot.
        ValueMap hotspotMap = new ValueMap("hotspot",ModelParameters.NAME_VALUE_TITLE,"hotspot", ValueMap.TABLE_NAME_VALUE_PAIRS);

        // add the hotspot elements to the hotspot map
        addHotspot(hotspot, hotspotMap);

        return hotspotMap;
    }
}
