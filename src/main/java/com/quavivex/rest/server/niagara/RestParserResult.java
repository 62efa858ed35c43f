/*
 * Wraps a parsed resource and sorts it into one of three schemes by its runtime type: file path,
 * device proxy, or normal for everything else, including a null resource. Unlike the other
 * results, it carries no HTTP status.
 */
package com.quavivex.rest.server.niagara;

import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.device.indirect.AbstractDeviceProxy;
import com.quavivex.rest.framework.ressource.file.FilePathRessource;

public class RestParserResult {
	
	private AbstractRessource ressource;
	
	public RestParserResult(AbstractRessource ressource) {
		this.ressource = ressource;
	}

	public AbstractRessource getRessource() {
		return ressource;
	}
	
	public boolean isFileScheme() {
		return ressource instanceof FilePathRessource;
	}
	
	public boolean isProxyScheme() {
		return ressource instanceof AbstractDeviceProxy;
	}
	
	public boolean isNormalScheme() {
		return !isFileScheme() && !isProxyScheme();
	}
}
