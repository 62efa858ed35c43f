package com.quavivex.rest.framework.ressource;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class AbstractControllerFileRessource extends AbstractRessource {

	public abstract ControllerProcessResult processControllerRequest(InputStream input, String parameters, String mode, String fileType) throws Exception;

	public abstract ControllerProcessResult processControllerRequest(OutputStream output, String parameters, String mode, String fileType) throws Exception;

}
