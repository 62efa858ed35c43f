/*
 * Aggregates the primary and secondary wireless settings into one "wireless" node, and also keeps
 * the client, access point, hotspot and mesh resources that belong under the primary. Each mapper
 * call builds a fresh SystemMapper that reads these fields from the enclosing instance. At depth 2
 * or more the whole subtree is embedded through the static getMap; otherwise only hyperlinks to
 * primary and secondary are emitted, and the primary's own mapper in turn links on to client,
 * access point, hotspot and mesh.
 */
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

/**
 * this is the aggreator for the wireless.
 *
 */
public abstract class AbstractWireless extends AbstractRessource
{
    // the abstractions aggregated by the wireless
    AbstractWirelessPrimary aPrimary;
    /**
     * Stored as given, with no null checks; only the depth >= 2 branch reads them, through getMap.
     */
    AbstractWirelessSecondary aSecondary;
    AbstractClient aClient;
    AbstractHotspot aHotspot;
    AbstractMesh aMesh;
    AbstractAccessPoint aAccessPoint;

    // to easily build the aggregator
    public AbstractWireless(AbstractWirelessPrimary aPrimary,AbstractWirelessSecondary aSecondary,AbstractClient aClient,AbstractAccessPoint aAccessPoint,AbstractHotspot aHotspot, AbstractMesh aMesh)
    {
        addAttribute(EntityType.WIRELESS);
        addAttribute(ProtocolVersion.V_1_0);
        
        this.aPrimary = aPrimary;
        this.aSecondary = aSecondary;
        this.aClient = aClient;
        this.aHotspot = aHotspot;
        this.aMesh = aMesh;
        this.aAccessPoint = aAccessPoint;
    }
    
    // map the ressource.
    @Override
    public ProcessResult mapper(MapContainer container, String pathInfo, QueryContainer qc) throws Exception
    {
        // The inner SystemMapper reaches this instance's fields directly, so only the container is
        // passed.
        return new SystemMapper(container).executeMapping(this, pathInfo, qc);
    }
    
    // The mapper.
    public class SystemMapper extends AbstractMapper
    {   
        // init
        public SystemMapper(MapContainer mapContainer)
        {
            super(mapContainer);
        }
        
        @Override
        public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc)
        {
            // by default, not success.
            // discover depth and other parameters
            int depth = qc.getInt("depth",0);

            // The cast throws ClassCastException if the mapped resource is not a wireless
            // aggregator.
            AbstractWireless wireless = (AbstractWireless)ressource;          
            getMapContainer().setRawText(wireless.toString());
            
            // prepare the default (title and such...)
            ValueMap englobeMap = getMapContainer().getDefaultPropertyMap();
            
            // Only the shallow branch fills this table; the deep branch builds its own "wireless"
            // table inside getMap.
            ValueMap propertyMap = new ValueMap("wireless",ModelParameters.NAME_VALUE_TITLE,"wireless", ValueMap.TABLE_NAME_VALUE_PAIRS);

            // we just needed to add the content of primary then secondary
            if (depth >= 2)
            {
                // Example: at depth 2, primary, together with client, accessPoint, hotspot and
                // mesh, and secondary are all nested in full.
                englobeMap.add("wireless",getMap(aPrimary,aSecondary,aClient,aAccessPoint,aHotspot,aMesh));
            }
            else
            {
                // the secondary and the primary.
                propertyMap.add("primary",new Hyperlink("primary",pathInfo+"/primary"));
                // With pathInfo "/network/wireless" the links become "/network/wireless/primary"
                // and "/network/wireless/secondary"; the path is appended exactly as received.
                propertyMap.add("secondary",new Hyperlink("secondary",pathInfo+"/secondary"));
                
                // add map
                englobeMap.add("wireless",propertyMap);
            }
            
            // Always OK, regardless of branch.
            return ProcessResult.OK;
        }
    }
    
    /**
     * Client, access point, hotspot and mesh are forwarded to AbstractWirelessPrimary.getMap, so
     * they appear nested inside "primary"; the secondary receives only its own resource.
     */
    public static GenericMap getMap(AbstractWirelessPrimary resourceWirelessPrim,AbstractWirelessSecondary resourceWirelessSec,AbstractClient resourceClient,AbstractAccessPoint resourceAccessPoint,AbstractHotspot resourceHotspot, AbstractMesh resourceMesh)
    {
        // general property map.
        ValueMap propertyMap = new ValueMap("wireless",ModelParameters.NAME_VALUE_TITLE,"wireless", ValueMap.TABLE_NAME_VALUE_PAIRS);

        // add the primary with its client, access point, hotspot and mesh.
        propertyMap.add("primary",AbstractWirelessPrimary.getMap(resourceWirelessPrim,resourceClient,resourceAccessPoint,resourceHotspot, resourceMesh));

        // add the secondary.
        propertyMap.add("secondary",AbstractWirelessSecondary.getMap(resourceWirelessSec));

        // The fresh "wireless" table goes back either to this mapper's deep branch or to
        // AbstractNetwork's deep branch.
        return propertyMap;
    }
}
