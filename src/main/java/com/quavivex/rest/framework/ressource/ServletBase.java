/*
 * Publishes a link to the parent of the configured URI prefix as the base servlet's only output.
 * mapper wraps the caller's MapContainer in a fresh inner mapper on each call and hands it to
 * AbstractMapper.executeMapping.
 */
package com.quavivex.rest.framework.ressource;

import com.quavivex.rest.framework.representation.LinkMap;
import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;

public class ServletBase extends AbstractRessource
{
	@Override
	public ProcessResult mapper(MapContainer mapContainer, String basePath,
			QueryContainer qc)
	{
		return new ServletBaseMapper(mapContainer).executeMapping(this, basePath, qc);
	}
	
	public class ServletBaseMapper extends AbstractMapper
	{

		public ServletBaseMapper(MapContainer mapContainer)
		{
			super(mapContainer);
		}

		@Override
		public ProcessResult executeMapping_internal(AbstractRessource ressource, String basePath, QueryContainer qc)
		{
			LinkMap linkMap      = getMapContainer().getDefaultLinkMap();
			String  basePathnoV  = ModelParameters.getUriPrefix();
			
			// The URI one level above the prefix is the href, and its last token is the link's
			// name; basePath and qc are not consulted.
			linkMap.add(ModelUtil.lastUriToken(ModelUtil.parentUri(basePathnoV, 1)), ModelUtil.parentUri(basePathnoV, 1));
			
			return ProcessResult.OK;
		}
		
	}
	

}
