/*
 * Exposes the system resource. The constructor tags it as a SYSTEM entity on protocol V_1_0 and
 * keeps the protocols, HTTP, HTTPS, certificate and date-time resources it describes. mapper hands
 * each request to an inner SystemMapper. Its executeMapping_internal stores the system's toString
 * as raw text and adds one "system" table to the default property map. The depth query parameter
 * decides whether that table embeds the web server and date-time maps in full or holds hyperlinks
 * to sub-paths.
 */
package com.quavivex.rest.framework.ressource.system;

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

public abstract class AbstractSystem extends AbstractRessource {
    AbstractProtocols aProtocols;
    AbstractHttp aHttp;
    AbstractHttps aHttps;
    AbstractCertificate aCertificate;
    AbstractDateTime aDateTime;

    public AbstractSystem(AbstractProtocols aProtocols, AbstractHttp aHttp, AbstractHttps aHttps, AbstractCertificate aCertificate, AbstractDateTime aDateTime) {
        addAttribute(EntityType.SYSTEM);
        addAttribute(ProtocolVersion.V_1_0);
        this.aHttp = aHttp;
        this.aProtocols = aProtocols;
        this.aHttps = aHttps;
        this.aCertificate = aCertificate;
        this.aDateTime = aDateTime;
    }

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
            ProcessResult result = null;

            // When the query has no depth, it counts as 0. Any value of 2 or more expands the
            // children inline, so depth=1 still yields links.
            int depth = qc.getInt("depth", 0);

            // The aHttp, aHttps, aCertificate and aDateTime fields read below belong to the
            // enclosing AbstractSystem, not to this cast ressource. mapper passes this, so the two
            // are the same object.
            AbstractSystem system = (AbstractSystem)ressource;
            getMapContainer().setRawText(system.toString());

            ValueMap propertyMap = getMapContainer().getDefaultPropertyMap();

            ValueMap englobeSystem = new ValueMap("system", ModelParameters.NAME_VALUE_TITLE ,"system", ValueMap.TABLE_NAME_VALUE_PAIRS);

            result = ProcessResult.OK;

            if(depth >= 2) {
                // Expanded output holds two entries, webServer and dateTime. The licenses entry
                // appears only in the linked form.
                englobeSystem.add("webServer", AbstractWebServer.getMap(aHttp, aHttps, aCertificate));
                englobeSystem.add("dateTime", AbstractDateTime.getMap(aDateTime));
                propertyMap.add("system", englobeSystem);
            } else {
                // Links are made by appending to the incoming path, so a pathInfo of /system
                // yields /system/webServer, /system/licenses and /system/dateTime.
                englobeSystem.add("webServer", new Hyperlink("webServer", pathInfo + "/webServer"));
                englobeSystem.add("licenses", new Hyperlink("licenses", pathInfo + "/licenses"));
                englobeSystem.add("dateTime", new Hyperlink("dateTime", pathInfo + "/dateTime"));
                propertyMap.add("system", englobeSystem);
            }
            return result;
        }
    }

}
