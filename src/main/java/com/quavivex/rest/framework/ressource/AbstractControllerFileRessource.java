/*
 * Declares controller resources that process a request either by reading from an input stream or
 * by writing into an output stream.
 */
package com.quavivex.rest.framework.ressource;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class AbstractControllerFileRessource extends AbstractRessource {

	public abstract ControllerProcessResult processControllerRequest(InputStream input, String method, String pathInfo, String contentType) throws Exception;

	public abstract ControllerProcessResult processControllerRequest(OutputStream output, String method, String pathInfo, String contentType) throws Exception;

}
