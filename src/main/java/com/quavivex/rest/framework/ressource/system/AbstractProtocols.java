/*
 * Groups the web server protocols and holds the HTTP, HTTPS and certificate resources given at
 * construction. Its SystemMapper renders a "protocols" table. At shallow depth the table only
 * links to the "http" and "https" sub-paths. At depth 2 or more it embeds both full tables through
 * getMap, with the certificate table nested inside the HTTPS one.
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

public abstract class AbstractProtocols extends AbstractRessource {

	/**
	 * These fields are set only by the constructor and read by the mapper's deep branch. The
	 * certificate is passed on to AbstractHttps.getMap.
	 */
	AbstractHttp aHttp;
	AbstractHttps aHttps;
	AbstractCertificate aCertificate;

	public AbstractProtocols(AbstractHttp aHttp,AbstractHttps aHttps,AbstractCertificate aCertificate) {
		super();
		addAttribute(EntityType.WEB_SERVER_PROTOCOLS);
		addAttribute(ProtocolVersion.V_1_0);
		this.aHttp=aHttp;
		this.aHttps=aHttps;
		this.aCertificate=aCertificate;
	}

	public class SystemMapper extends AbstractMapper {
		/**
		 * Unlike the other mappers, it keeps no instance of its own and reads the outer resource's
		 * fields.
		 */
		public SystemMapper(MapContainer mapContainer) {
			super(mapContainer);
		}

		/**
		 * Depth defaults to 0. Below 2, the table gets hyperlinks built from the request path, so
		 * a pathInfo of "/protocols" gives "/protocols/http" and "/protocols/https". At 2 or more,
		 * the prepared propertyMap is left unused and getMap's table is added instead.
		 */
		@Override
		public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {
			final int depth = qc.getInt("depth", 0);

			final AbstractProtocols protocols = (AbstractProtocols)ressource;

			this.getMapContainer().setRawText(protocols.toString());

			final ValueMap englobeMap = this.getMapContainer().getDefaultPropertyMap();

			final ValueMap propertyMap = new ValueMap("protocols", ModelParameters.NAME_VALUE_TITLE, "protocols", ValueMap.TABLE_NAME_VALUE_PAIRS);
			if (depth >= 2) {
				englobeMap.add("protocols", AbstractProtocols.getMap(aHttp,aHttps,aCertificate));
			} 
			else {
				propertyMap.add("http", new Hyperlink("http",pathInfo+"/http"));
				propertyMap.add("https", new Hyperlink("https",pathInfo+"/https"));		
				englobeMap.add("protocols", propertyMap);
			}
			return ProcessResult.OK; 
		}
	}

	/**
	 * Creates a new mapper for each request and gives it this as the ressource.
	 */
	@Override
	public ProcessResult mapper(MapContainer container, String pathInfo, QueryContainer qc) throws Exception {
		return new SystemMapper(container).executeMapping(this, pathInfo, qc);
	}

	/**
	 * Rebuilds every nested table on each call, so the result reflects the current values of all
	 * three resources.
	 */
	public static GenericMap getMap(AbstractHttp ressourceHttp,AbstractHttps ressourceHttps,AbstractCertificate ressourceCertificate) {
		final ValueMap propertyMap = new ValueMap("protocols", ModelParameters.NAME_VALUE_TITLE, "protocols", ValueMap.TABLE_NAME_VALUE_PAIRS);
		propertyMap.add("http", AbstractHttp.getMap(ressourceHttp));
		propertyMap.add("https", AbstractHttps.getMap(ressourceHttps,ressourceCertificate));
		return propertyMap;
	}
}
