package com.quavivex.rest.framework.ressource.network;

import com.quavivex.rest.framework.representation.GenericMap;
import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.ValueMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.Hyperlink;
import com.quavivex.rest.framework.ressource.ModelParameters;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.ProtocolVersion;
import com.quavivex.rest.framework.ressource.Value;

/**
 * The abstraction for the primary wireless settings
 *
 */
public abstract class AbstractWirelessPrimary extends AbstractRessource
{
    // hold references to the other network section
    AbstractClient aClient;
    AbstractHotspot aHotspot;
    AbstractMesh aMesh;
    AbstractAccessPoint aAccessPoint;
    
    // init
    public AbstractWirelessPrimary(AbstractClient aClient,AbstractAccessPoint aAccessPoint,AbstractHotspot aHotspot,AbstractMesh aMesh)
    {
        addAttribute(EntityType.WIRELESS_PRIMARY);
        addAttribute(ProtocolVersion.V_1_0);
        
        this.aClient = aClient;
        this.aHotspot = aHotspot;
        this.aMesh = aMesh;
        this.aAccessPoint = aAccessPoint;
    }
    
    // is enabled in the primary configuration
    public abstract Value isEnabled();
    
    // this is the network type that is enabled
    public abstract Value getActiveMode();
    
    // setters
    public abstract ProcessResult setEnabled(Boolean enabled, String activeMode);

    public abstract ProcessResult setActiveMode(String activeMode);
     
    @Override
    public ProcessResult mapper(MapContainer container, String pathInfo, QueryContainer qc) throws Exception
    {
        return new SystemMapper(container, this).executeMapping(this, pathInfo, qc);
    }
    
    // The mapper.
    public class SystemMapper extends AbstractMapper
    {
        private AbstractWirelessPrimary aWirelessPrimary;
        
        // init
        public SystemMapper(MapContainer mapContainer, AbstractWirelessPrimary abstractWirelessPrimary)
        {
            super(mapContainer);
            this.aWirelessPrimary = abstractWirelessPrimary;
        }
        
        @Override
        public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc)
        {
            ProcessResult result = null;
            int depth = qc.getInt("depth",0);

            AbstractWirelessPrimary primary = (AbstractWirelessPrimary)ressource;          
            getMapContainer().setRawText(primary.toString());
            
            ValueMap propertyMap = getMapContainer().getDefaultPropertyMap();
            
            // start by primary
            ValueMap primaryMap = new ValueMap("primary",ModelParameters.NAME_VALUE_TITLE,"primary", ValueMap.TABLE_NAME_VALUE_PAIRS);

            result = ProcessResult.OK;

            if (depth >= 2)
            {
                propertyMap.add("primary",getMap(aWirelessPrimary,aClient,aAccessPoint,aHotspot,aMesh));
            }
            else
            {
                // add hyperlinks to below.
                primaryMap.add("client",new Hyperlink("client",pathInfo+"/client"));
                primaryMap.add("accessPoint",new Hyperlink("accessPoint",pathInfo+"/accessPoint"));
                primaryMap.add("hotspot",new Hyperlink("hotspot",pathInfo+"/hotspot"));
                primaryMap.add("mesh",new Hyperlink("mesh",pathInfo+"/mesh"));

                // add the primary elements to the primary map
                addPrimary(primary, primaryMap);
               
                // add the property map
                propertyMap.add("primary", primaryMap);
            }
            
            return result;
        }
    };
    
    public WirelessPrimController getWirelessPrimController()
    {
        return new WirelessPrimController(this,false);
    }
  
    /* compute the object and add them to the property map. */
    private static ProcessResult addPrimary(AbstractWirelessPrimary primary,ValueMap propertyMap)
    {
        // push all in the primary
        propertyMap.add("enabled", primary.isEnabled());

        propertyMap.add("activeMode", primary.getActiveMode());

        return ProcessResult.OK;
    }
    
    // use generically.
    public static GenericMap getMap(AbstractWirelessPrimary ressourcePrimary,AbstractClient ressourceClient,AbstractAccessPoint ressourceAccessPoint,AbstractHotspot ressourceHotspot,AbstractMesh ressourceMesh)
    {
        AbstractWirelessPrimary primary = ressourcePrimary;

        // 1st level of details concerns primary.
        ValueMap primaryMap = new ValueMap("primary",ModelParameters.NAME_VALUE_TITLE,"primary", ValueMap.TABLE_NAME_VALUE_PAIRS);

        // add the primary elements to the primary map
        addPrimary(primary, primaryMap);
       
        // generic way to get a client
        primaryMap.add("client",AbstractClient.getMap(ressourceClient));

        // Make the AP
        primaryMap.add("accessPoint", AbstractAccessPoint.getMap(ressourceAccessPoint));

        // Make the Hotspot
        primaryMap.add("hotspot", AbstractHotspot.getMap(ressourceHotspot));

        // Make the Mesh
        primaryMap.add("mesh", AbstractMesh.getMap(ressourceMesh));

        // add the property map
        return primaryMap;
    }
}
