/*
 * Receives an uploaded file through a controller request and stores it at a path supplied by the
 * holder, choosing firmware or extension handling from the token given at construction.
 * processControllerRequest with an input stream asks the holder for the target path and for a file
 * interface wrapping the stream, then passes both to a FileProcessor for multipart reception. For
 * firmware only, it calls the holder's applyUpdate once the file is stored. The mapping step
 * accepts every path by returning OK.
 */
package com.quavivex.rest.framework.ressource.system;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.ressource.AbstractControllerFileRessource;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.ControllerProcessResult;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.ProtocolVersion;
import com.quavivex.rest.framework.ressource.file.AbstractFileInterface;
import com.quavivex.rest.framework.ressource.file.FileProcessor;

import java.io.InputStream;
import java.io.OutputStream;

public class UpdateController extends AbstractControllerFileRessource
{
	/**
	 * Need to query all needed external informations for controller
	 */
	public static interface IUpdateControllerHolder
	{
		public String getFirmwareUpgradePath();
		
		public String getExtensionUpgradePath();
		
		public AbstractFileInterface getFileInterface(InputStream inputStream);
		
		public void applyUpdate();
	}
	
	private IUpdateControllerHolder holder;
	/**
	 * Compared with FIRMWARE_UPDATE and EXTENSION_UPDATE; any other value makes the controller
	 * answer OK without reading the request body.
	 */
	private String controllerToken;
	private static final String FIRMWARE_UPDATE="firmware";
	private static final String EXTENSION_UPDATE="extension";
	/**
	 * Passed unchanged as the file name argument of receiveMultipart for both kinds of upload.
	 */
	private String fileName;
	
	public UpdateController(IUpdateControllerHolder holder, String controllerToken, String fileName)
	{
		this.addAttribute(EntityType.CONTROLLER);
        this.addAttribute(ProtocolVersion.V_1_0);
		this.holder=holder;
		this.controllerToken=controllerToken;
		this.fileName=fileName;
	}
	
	@Override
	public ProcessResult mapper(MapContainer mapContainer,String pathInfo,QueryContainer qc) {
		return new AbstractMapper(mapContainer)
		{
			@Override
			protected ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc)
			{
				return UpdateController.this.executeInternalMapping(getMapContainer(), ressource, pathInfo, qc);
			}
		}.executeMapping(this, pathInfo, qc);
	}
	
	/**
	 * Always returns OK, so every path reaching this controller is accepted and no child ressource
	 * is resolved.
	 */
	public ProcessResult executeInternalMapping(MapContainer mapContainer, AbstractRessource ressource, String pathInfo, QueryContainer qc)
	{
	    return ProcessResult.OK;
	}

	@Override
	public ControllerProcessResult processControllerRequest(InputStream in, String method, String pathInfo, String contentType) throws Exception 
	{
		ProcessResult processResult=ProcessResult.OK;
		String fileUri;
		AbstractFileInterface fileInterface;
		
		if(controllerToken.equals(FIRMWARE_UPDATE))
		{
			fileUri=holder.getFirmwareUpgradePath();
			fileInterface=holder.getFileInterface(in);
			FileProcessor fileProcessor=new FileProcessor(null);
			processResult=fileProcessor.receiveMultipart(fileInterface, fileUri,null,fileName);
			// Installing only after a successful receive means a partial or failed upload is never
			// applied.
			if(processResult.isOk())
			{
				holder.applyUpdate();
			}
		}
		else if(controllerToken.equals(EXTENSION_UPDATE))
		{
			fileUri=holder.getExtensionUpgradePath();
			fileInterface=holder.getFileInterface(in);
			FileProcessor fileProcessor=new FileProcessor(null);
			processResult=fileProcessor.receiveMultipart(fileInterface, fileUri,null, fileName);
		}
		// The upload's HTTP code and message become the response; for an unknown token they are
		// those of ProcessResult.OK.
		return new ControllerProcessResult(processResult.getHttpCode(),processResult.getMessage(),"",false);
	}

	@Override
	public ControllerProcessResult processControllerRequest(OutputStream out, String method, String pathInfo, String contentType)
			throws Exception {
		
		return null;	
	}

}
