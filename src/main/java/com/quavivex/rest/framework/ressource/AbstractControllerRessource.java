/*
 * Declares controller resources that process a request body read from an input stream, given
 * method, path and content type.
 */
package com.quavivex.rest.framework.ressource;

import java.io.InputStream;

public abstract class AbstractControllerRessource extends AbstractRessource {

	public abstract ControllerProcessResult processControllerRequest(InputStream input, String method, String pathInfo, String contentType) throws Exception;

}
