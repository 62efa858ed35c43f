/*
 * The entry resource at the API root. Its mapper fills the default property map with hyperlinks to
 * the top-level services, and each link's implemented flag comes from whether the matching Service
 * is supported.
 */
package com.quavivex.rest.framework.ressource;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.ValueMap;

public class Root extends AbstractRessource
{
	public Root()
	{
		addAttribute(EntityType.ROOT);
		addAttribute(ProtocolVersion.V_1_0);
	}

	@Override
	public ProcessResult mapper(MapContainer mapContainer, String pathInfo, QueryContainer qc)
	{
		return new RootMapper(mapContainer).executeMapping(this, pathInfo, qc);
	}

	public class RootMapper extends AbstractMapper
	{
		String	userAgent;

		public RootMapper(MapContainer mapContainer)
		{
			super(mapContainer);
		}

		public ProcessResult executeMapping_internal(AbstractRessource c, String pathInfo, QueryContainer qc)
		{
			ValueMap propertyMap = getMapContainer().getDefaultPropertyMap();

			// Each href appends a segment to pathInfo, so "/api/rest/v1" gives
			// "/api/rest/v1/info". Unsupported services still get a link, marked as not
			// implemented.
			propertyMap.add("info", new Hyperlink("info", pathInfo + "/info", Service.INFO.isSupported()));
			// The property key is "networkTrees", but the rel and path segment use the hyphenated
			// "network-trees".
			propertyMap.add("networkTrees", new Hyperlink("network-trees", pathInfo + "/network-trees", Service.NETWORK_TREES.isSupported()));
			propertyMap.add("files", new Hyperlink("files", pathInfo + "/files", Service.FILE_REPOSITORY.isSupported()));
			propertyMap.add("system", new Hyperlink("system", pathInfo + "/system", Service.SYSTEM.isSupported()));
			propertyMap.add("access", new Hyperlink("access", pathInfo + "/access", Service.ACCESS.isSupported()));
			// The key and rel are "driver", but the path segment is "prots".
			propertyMap.add("driver", new Hyperlink("driver", pathInfo + "/prots", Service.DRIVER.isSupported()));
			propertyMap.add("network", new Hyperlink("network", pathInfo + "/network", Service.NETWORK.isSupported()));
			// The engine link is controlled by RESOURCE_INFORMATION support.
			propertyMap.add("engine", new Hyperlink("engine", pathInfo + "/engine", Service.RESOURCE_INFORMATION.isSupported()));
			// Always OK, because the listing does not depend on which services are supported.
			return ProcessResult.OK;
		}
	}
}
