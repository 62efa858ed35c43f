/*
 * Aggregates the ethernet and wireless resources under one "network" node of the REST tree. The
 * constructor stores one reference per interface, and the inner SystemMapper, created fresh on
 * each mapper call, reads those references from the enclosing instance. At depth 2 or more it
 * embeds the full ethernet and wireless maps built by their static getMap methods; otherwise it
 * emits only hyperlinks relative to the request path, so a client walks the tree one level at a
 * time.
 */
package com.quavivex.rest.framework.ressource.network;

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
 * this is the aggregator of the abstraction for network.
 *
 */
public abstract class AbstractNetwork extends AbstractRessource
{
    // each interface has its abstraction
    AbstractEthernet aEthernet;
    AbstractClient aClient;
    AbstractHotspot aHotspot;
    AbstractMesh aMesh;
    AbstractWirelessPrimary aWirelessPrim;
    AbstractWirelessSecondary aWirelessSec;
    AbstractAccessPoint aAccessPoint;
    
    // to easily build the aggregator
    public AbstractNetwork(AbstractEthernet aEthernet, AbstractWirelessPrimary aWirelessPrim, AbstractWirelessSecondary aWirelessSec, AbstractClient aClient, AbstractAccessPoint aAccessPoint, AbstractHotspot aHotspot, AbstractMesh aMesh)
    {
        addAttribute(EntityType.NETWORK);
        addAttribute(ProtocolVersion.V_1_0);
        
        // References are stored as given, with no null checks.
        this.aEthernet = aEthernet;
        this.aWirelessPrim = aWirelessPrim;
        this.aWirelessSec = aWirelessSec;
        this.aClient = aClient;
        this.aHotspot = aHotspot;
        this.aMesh = aMesh;
        this.aAccessPoint = aAccessPoint;
    }
    
    // map the ressource.
    @Override
    public ProcessResult mapper(MapContainer container, String pathInfo, QueryContainer qc) throws Exception
    {
        // Because SystemMapper is an inner class, it sees this network's fields directly and needs
        // only the container.
        return new SystemMapper(container).executeMapping(this, pathInfo, qc);
    }
    
    // The mapper.
    public class SystemMapper extends AbstractMapper
    {
        public SystemMapper(MapContainer mapContainer)
        {
            super(mapContainer);
        }
        
    
        @Override
        public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc)
        {
            ProcessResult result = null;
            int depth = qc.getInt("depth",0);

            AbstractNetwork network = (AbstractNetwork)ressource;          
            // The raw text is the resource's toString and is set before any branching.
            getMapContainer().setRawText(network.toString());
            
            // add the details
            ValueMap propertyMap = getMapContainer().getDefaultPropertyMap();
            
            // add them onto the network.
            ValueMap englobeNetwork = new ValueMap("network",ModelParameters.NAME_VALUE_TITLE,"network", ValueMap.TABLE_NAME_VALUE_PAIRS);

            result = ProcessResult.OK;
            
            // Example with pathInfo "/network": depth 2 yields full ethernet and wireless tables,
            // while depth 0 or 1 yields the hyperlinks "/network/ethernet" and
            // "/network/wireless". The deep branch reads the enclosing instance's fields, not the
            // cast argument, and passes the wireless parts in the order AbstractWireless.getMap
            // expects: primary, secondary, client, access point, hotspot, mesh.
            if (depth >=2)
            {
                // 2 ways to get the ethernet. From map or from mapper.
                // add ethernet
                englobeNetwork.add("ethernet",AbstractEthernet.getMap(aEthernet));
                
                // attach wireless
                englobeNetwork.add("wireless",AbstractWireless.getMap(aWirelessPrim,aWirelessSec,aClient,aAccessPoint,aHotspot,aMesh));
                
                // add to property map
                propertyMap.add("network",englobeNetwork);
            }
            else
            {
                // 2 ways to get the ethernet. From map or from mapper.
                // add ethernet
                englobeNetwork.add("ethernet",new Hyperlink("ethernet",pathInfo+"/ethernet"));
                
                // attach wireless
                englobeNetwork.add("wireless",new Hyperlink("wireless",pathInfo+"/wireless"));
                
                // add to property map
                propertyMap.add("network",englobeNetwork);
            }
            
            // Always OK, whichever branch ran.
            return result;
        }
    }    
}
