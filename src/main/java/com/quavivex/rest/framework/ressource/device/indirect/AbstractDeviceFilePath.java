/*
 * Resource whose mapper adds nothing to the container and returns null instead of a ProcessResult.
 */
package com.quavivex.rest.framework.ressource.device.indirect;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.ProcessResult;

public class AbstractDeviceFilePath extends AbstractRessource{


	@Override
	public ProcessResult mapper(MapContainer container, String pathInfo,
			QueryContainer qc) throws Exception {
		
		return null;
	}

}
