/*
 * Describes the HTTPS server setting and holds the certificate resource given at construction.
 * Subclasses report the enabled state and port, and accept new values for both. At shallow depth,
 * SystemMapper renders "enabled", "port" and a hyperlink to the certificate path under this one.
 * At depth 2 or more it embeds the full certificate table through getMap instead.
 * getHttpsController hands this resource to a new controller.
 */
package com.quavivex.rest.framework.ressource.system;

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

public abstract class AbstractHttps extends AbstractRessource {

	/**
	 * This field is package-private. The mapper's deep branch reads it, and here only the
	 * constructor sets it.
	 */
	AbstractCertificate aCertificates;
	
    public AbstractHttps(AbstractCertificate aCertificates) {
        super();
        addAttribute(EntityType.PROTOCOL_HTTPS);
        addAttribute(ProtocolVersion.V_1_0);
        this.aCertificates=aCertificates;
    }

    public abstract Value isEnabled();

    public abstract Value getPort();

    public class SystemMapper extends AbstractMapper {
        private AbstractHttps aHttps;
        
        public SystemMapper(MapContainer mapContainer, AbstractHttps abstractHttps) {
            super(mapContainer);
            aHttps=abstractHttps;
        }
        
        /**
         * Depth defaults to 0. Below depth 2, the "certifications" hyperlink is added before
         * enabled and port, and it points to the request path plus "/certifications": a pathInfo
         * of "/protocols/https" links to "/protocols/https/certifications". At depth 2 or more,
         * getMap reads aHttps and the outer aCertificates and nests the certificate table under
         * "certificate", so no hyperlink appears.
         */
        @Override
        public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {
            final int depth = qc.getInt("depth", 0);
            
            final AbstractHttps https = (AbstractHttps)ressource;
            
            this.getMapContainer().setRawText(https.toString());
            
            ValueMap propertyMap = this.getMapContainer().getDefaultPropertyMap();
            
            final ValueMap httpsMap = new ValueMap("https", ModelParameters.NAME_VALUE_TITLE, "https", ValueMap.TABLE_NAME_VALUE_PAIRS);            
            if (depth >= 2) {
                propertyMap.add("https", AbstractHttps.getMap(aHttps,aCertificates));
            } 
            else {
            	httpsMap.add("certifications", new Hyperlink("certifications",pathInfo+"/certifications"));
                AbstractHttps.addHttps(https, httpsMap);
                propertyMap.add("https", httpsMap);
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
     * Adds "enabled" and then "port", read from the given resource.
     */
    private static ProcessResult addHttps(AbstractHttps dateTime, ValueMap propertyMap) {
        propertyMap.add("enabled", dateTime.isEnabled());
        propertyMap.add("port", dateTime.getPort());
        return ProcessResult.OK;
    }

    /**
     * Builds a new "https" table with enabled and port. It then nests the table from
     * AbstractCertificate.getMap under the key "certificate".
     */
    public static GenericMap getMap(AbstractHttps ressourceHttps,AbstractCertificate ressourceCertificates) {
        final AbstractHttps https = ressourceHttps;
        final ValueMap httpsMap = new ValueMap("https",ModelParameters.NAME_VALUE_TITLE,"https", ValueMap.TABLE_NAME_VALUE_PAIRS);
        addHttps(https, httpsMap);
        httpsMap.add("certificate",AbstractCertificate.getMap(ressourceCertificates));
        return httpsMap;
    }
    
    /**
     * Returns a new HttpsController for this resource on each call.
     */
    public HttpsController getHttpsController() {
		return new HttpsController(this,false);
	}
    
    public abstract void setPort(long port);
    
    public abstract void setEnabled(boolean enabled);
    
}
