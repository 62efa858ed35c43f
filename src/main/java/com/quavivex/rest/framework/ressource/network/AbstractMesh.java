/*
 * Exposes a mesh-mode wireless setting as a REST resource: subclasses supply the mesh gate flag,
 * network name, optional password and advanced set, and this class turns them into nested
 * name-value tables. A request reaches mapper, which builds a fresh SystemMapper bound to this
 * mesh and delegates to executeMapping; executeMapping_internal then writes one "mesh" table into
 * the container's default property map. The static getMap produces the same table, which lets
 * AbstractWirelessPrimary and other aggregators embed the mesh without going through a mapper.
 */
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
 * this is the abstraction of the mesh mode.
 *
 */
public abstract class AbstractMesh extends AbstractRessource
{
    public AbstractMesh()
    {
        // Every subclass is tagged as MESH and protocol 1.0 on construction, so none has to add
        // these attributes itself.
        addAttribute(EntityType.MESH);
        addAttribute(ProtocolVersion.V_1_0);
    }

    // the meshgate indication.
    public abstract Value isMeshGate();
    
    // the mesh network name
    public abstract Value getNetworkName();
    
    // the password. can be null in case of no password.
    public abstract AbstractPassword getPassword();
    
    // the advanced set of parameters.
    public abstract Advanced getAdvanced();
    
    // set the meshgate
    public abstract ProcessResult setMeshGate(Boolean meshGate);
    
    // set the network name
    public abstract ProcessResult setNetworkName(String networkName);
    
    public abstract ProcessResult setPassword(AbstractPassword password);
    
    public abstract ProcessResult setAdvanced(Advanced advanced);

    // save the model.
    public abstract ProcessResult save();
        
    @Override
    public ProcessResult mapper(MapContainer container, String pathInfo, QueryContainer qc) throws Exception
    {
        // A new mapper is built on each call and holds this mesh, which the depth >= 2 branch
        // reads instead of the ressource argument.
        return new SystemMapper(container, this).executeMapping(this, pathInfo, qc);
    }
    
    // The mapper.
    public class SystemMapper extends AbstractMapper
    {
        /**
         * Since mapper passes this both here and as the ressource argument, this is the same
         * object that executeMapping_internal casts.
         */
        private AbstractMesh aMesh;
        
        // init
        public SystemMapper(MapContainer mapContainer, AbstractMesh abstractMesh)
        {
            super(mapContainer);
            this.aMesh = abstractMesh;
        }
        
        @Override
        public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc)
        {
            ProcessResult result = null;
            // Depth is read from the query under the key "depth" with 0 as fallback; only values
            // of 2 or more change the branch taken below.
            int depth = qc.getInt("depth",0);

            // The cast throws ClassCastException if a resource that is not a mesh is mapped here.
            AbstractMesh mesh = (AbstractMesh)ressource;          
            getMapContainer().setRawText(mesh.toString());
            
            ValueMap propertyMap = getMapContainer().getDefaultPropertyMap();
            
            // start by mesh
            ValueMap meshMap = new ValueMap("mesh",ModelParameters.NAME_VALUE_TITLE,"mesh", ValueMap.TABLE_NAME_VALUE_PAIRS);

            result = ProcessResult.OK;

            // Both branches yield a "mesh" table with the same keys: depth 2 or more builds it
            // through getMap from aMesh, while depth 0 or 1, for example a request without depth,
            // fills meshMap from the cast argument. Unlike the network and wireless aggregators, a
            // shallow depth here still returns every field rather than hyperlinks.
            if (depth >= 2)
            {
                propertyMap.add("mesh",getMap(aMesh));
            }
            else
            {
                // add the details of mesh in the property map.
                addMesh(mesh, meshMap);
               
                // add the property map
                propertyMap.add("mesh", meshMap);
            }
            
            // Always OK; problems surface only as exceptions thrown by the getters.
            return result;
        }
    };
    
    public MeshController getMeshController()
    {
        // Each call returns a new controller wrapping this mesh, with the false flag passed as is.
        return new MeshController(this,false);
    }
  
    /* compute the object and add them to the property map. */
    private static ProcessResult addMesh(AbstractMesh mesh,ValueMap propertyMap)
    {
        // add the meshgate
        propertyMap.add("meshGate", mesh.isMeshGate());
        
        // add the network name
        propertyMap.add("networkName", mesh.getNetworkName());
        
        // add the password
        ValueMap encryptionMap = new ValueMap("encryption",ModelParameters.NAME_VALUE_TITLE,"encryption", ValueMap.TABLE_NAME_VALUE_PAIRS);

        AbstractPassword apwd = mesh.getPassword();
        // A null password is reported as type "None" with no "password" entry; otherwise both the
        // password's name and its value are written.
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
        
        // add the advanced
        ValueMap advancedMap = new ValueMap("advanced",ModelParameters.NAME_VALUE_TITLE,"advanced", ValueMap.TABLE_NAME_VALUE_PAIRS);
        ValueMap channelNumberMap = new ValueMap("channelNumber",ModelParameters.NAME_VALUE_TITLE,"channelNumber", ValueMap.TABLE_NAME_VALUE_PAIRS);

        // The advanced set is fetched once and reused; a null advanced set or a null channel
        // number ends in a NullPointerException.
        Advanced adv = mesh.getAdvanced();
        channelNumberMap.add("id",adv.getChannelNumber().getId());
        channelNumberMap.add("value", adv.getChannelNumber().getValue());

        advancedMap.add("channelNumber", channelNumberMap);

        advancedMap.add("wifiMode", adv.getWifiMode());

        propertyMap.add("advanced",advancedMap);

        // Entries are added in the order meshGate, networkName, encryption, advanced.
        return ProcessResult.OK;
    }
    
    // use generically.
    public static GenericMap getMap(AbstractMesh ressourceMesh)
    {
        // The ProcessResult of addMesh is dropped, since addMesh only ever returns OK.
        AbstractMesh mesh = ressourceMesh;

        // 1st level of details concerns mesh.
        ValueMap meshMap = new ValueMap("mesh",ModelParameters.NAME_VALUE_TITLE,"mesh", ValueMap.TABLE_NAME_VALUE_PAIRS);

        // add the mesh elements to the mesh map
        addMesh(mesh, meshMap);

        // Returned as a GenericMap so callers such as AbstractWirelessPrimary.getMap can add it as
        // a nested entry.
        return meshMap;
    }
}
