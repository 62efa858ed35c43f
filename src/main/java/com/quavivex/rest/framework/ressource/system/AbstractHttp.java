/*
 * Describes the plain HTTP server setting. Subclasses report whether it is enabled and which port
 * it uses, and accept new values for both. SystemMapper renders an "http" table with "enabled" and
 * "port" into the default property map. getMap builds the same table for AbstractProtocols to
 * embed. getHttpController hands this resource to a new controller.
 */
package com.quavivex.rest.framework.ressource.system;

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

public abstract class AbstractHttp extends AbstractRessource {

    /**
     * Tags the resource with the HTTP protocol entity type and version 1.0.
     */
    public AbstractHttp() {
        super();
        addAttribute(EntityType.PROTOCOL_HTTP);
        addAttribute(ProtocolVersion.V_1_0);
    }
    public abstract Value isEnabled();
    
    public abstract Value getPort();

    public class SystemMapper extends AbstractMapper {
        private AbstractHttp aHttp;
        
        public SystemMapper(MapContainer mapContainer, AbstractHttp abstractHttp) {
            super(mapContainer);
            aHttp=abstractHttp;
        }
        
        /**
         * Depth defaults to 0. At depth 2 or more, getMap reads the instance the mapper was built
         * with. At lower depths, addHttp reads the ressource argument into httpMap. mapper passes
         * the same object both ways, so depth 0 and depth 2 give the same "enabled" and "port"
         * entries.
         */
        @Override
        public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {
            final int depth = qc.getInt("depth", 0);
            
            final AbstractHttp http = (AbstractHttp)ressource;
            
            this.getMapContainer().setRawText(http.toString());
            
            ValueMap propertyMap = this.getMapContainer().getDefaultPropertyMap();
            
            final ValueMap httpMap = new ValueMap("http", ModelParameters.NAME_VALUE_TITLE, "http", ValueMap.TABLE_NAME_VALUE_PAIRS);            
            if (depth >= 2) {
                propertyMap.add("http", AbstractHttp.getMap(aHttp));
            } 
            else {
                AbstractHttp.addHttp(http, httpMap);
                propertyMap.add("http", httpMap);
            }
            
            return ProcessResult.OK;
        }
    }

    /**
     * Passes this as both the mapper's instance and the ressource, so both branches describe this
     * object.
     */
    @Override
    public ProcessResult mapper(MapContainer container, String pathInfo, QueryContainer qc) throws Exception {
        return new SystemMapper(container, this).executeMapping(this, pathInfo, qc);
    }

    /**
     * Writes "enabled" before "port". The callers here do not read the OK it returns.
     */
    private static ProcessResult addHttp(AbstractHttp http, ValueMap propertyMap) {
        propertyMap.add("enabled", http.isEnabled());
        propertyMap.add("port", http.getPort());
        return ProcessResult.OK;
    }

    /**
     * The local http is the same reference as the argument. A new table is created on each call.
     */
    public static GenericMap getMap(AbstractHttp ressourceHttp) {
        final AbstractHttp http = ressourceHttp;
        final ValueMap httpMap = new ValueMap("http",ModelParameters.NAME_VALUE_TITLE, "http", ValueMap.TABLE_NAME_VALUE_PAIRS);
        addHttp(http, httpMap);
        return httpMap;
    }

	/**
	 * Returns a new HttpController for this resource on each call.
	 */
	public HttpController getHttpController() {
		return new HttpController(this,false);
	}
	
	public abstract void setPort(long port);
	
	public abstract void setEnabled(boolean enabled);
	
}
