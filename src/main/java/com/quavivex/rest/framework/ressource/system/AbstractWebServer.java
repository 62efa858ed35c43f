/*
 * Exposes the web server resource, tagged WEB_SERVER on protocol V_1_0, holding the HTTP, HTTPS
 * and certificate resources behind its protocols. Requests go through mapper to an inner
 * SystemMapper, which stores the raw text and adds a "webServer" entry whose form depends on the
 * depth query parameter. The static getMap builds the full nested webServer table from its three
 * inputs. AbstractSystem also calls getMap when it expands its own children. startUpdate and
 * endUpdate are left to subclasses.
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

public abstract class AbstractWebServer extends AbstractRessource {
    AbstractHttp aHttp;
    AbstractHttps aHttps;
    AbstractCertificate aCertificate;

    public AbstractWebServer(AbstractHttp aHttp, AbstractHttps aHttps, AbstractCertificate aCertificate) {
        addAttribute(EntityType.WEB_SERVER);
        addAttribute(ProtocolVersion.V_1_0);
        this.aHttp = aHttp;
        this.aHttps = aHttps;
        this.aCertificate = aCertificate;
    }

    public abstract void startUpdate();
    public abstract void endUpdate();

    @Override
    public ProcessResult mapper(MapContainer container, String pathInfo, QueryContainer qc) throws Exception {
        return new SystemMapper(container).executeMapping(this, pathInfo, qc);
    }

    public class SystemMapper extends AbstractMapper {
        public SystemMapper(MapContainer mapContainer) {
            super(mapContainer);
        }

        @Override
        public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {
            // When the query has no depth, it counts as 0, which gives the linked form below.
            int depth = qc.getInt("depth", 0);

            AbstractWebServer webServer = (AbstractWebServer)ressource;
            getMapContainer().setRawText(webServer.toString());

            ValueMap propertyMap = getMapContainer().getDefaultPropertyMap();

            ValueMap englobeWebServer = new ValueMap("webServer", ModelParameters.NAME_VALUE_TITLE, "webServer", ValueMap.TABLE_NAME_VALUE_PAIRS);

            // At depth 2 or more, the entry is the full table built by getMap from the enclosing
            // instance's fields. Otherwise it is a table holding one protocols link, so a pathInfo
            // of /webServer points to /webServer/protocols.
            if(depth >= 2) {
                propertyMap.add("webServer", AbstractWebServer.getMap(aHttp, aHttps, aCertificate));
            } else {
                englobeWebServer.add("protocols", new Hyperlink("protocols", pathInfo + "/protocols"));
                propertyMap.add("webServer", englobeWebServer);
            }

            return ProcessResult.OK;
        }
    }

    /**
     * Each call builds a new WebServerController for this server instead of reusing one, and
     * passes false as its second argument.
     */
    public WebServerController getWebServerController() {
        return new WebServerController(this, false);
    }

    /**
     * Puts AbstractProtocols.getMap under a single protocols key in a new webServer table. It
     * reads no instance state, so AbstractSystem can call it with its own fields without holding
     * an AbstractWebServer.
     */
    public static GenericMap getMap(final AbstractHttp ressourceHttp,
                                    final AbstractHttps ressourceHttps,
                                    final AbstractCertificate ressourceCertificate) {
        ValueMap propertyMap = new ValueMap("webServer", ModelParameters.NAME_VALUE_TITLE, "webServer", ValueMap.TABLE_NAME_VALUE_PAIRS);

        propertyMap.add("protocols", AbstractProtocols.getMap(ressourceHttp, ressourceHttps, ressourceCertificate));

        return propertyMap;
    }

}
