/*
 * Moves a custom certificate file in and out through a holder supplied by the caller. The holder
 * wraps the request streams in file interfaces and gives the root and file URIs. The
 * controllerToken fixed at construction picks the upload behaviour. "import" stores the multipart
 * body under one fixed file name through FileProcessor.receiveMultipart, and any other token skips
 * the transfer and reports OK. The OutputStream overload sends the stored file back in binary
 * encoding. Both overloads copy the FileProcessor's HTTP code and message into the controller
 * result.
 */
package com.quavivex.rest.framework.ressource.system;

import com.quavivex.rest.framework.representation.EncodeTypes;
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

public class CertificateDocumentController extends AbstractControllerFileRessource {

    private IExternalCertificationImportControllerHolder holder;
    private String controllerToken;
    /**
     * Every import passes this same name to receiveMultipart, so uploads are not kept apart by
     * file name.
     */
    private static final String FILE_NAME="customCertificate.j12";
    public CertificateDocumentController(IExternalCertificationImportControllerHolder holder,
                                         String controllerToken) {
        addAttribute(EntityType.CONTROLLER);
        addAttribute(ProtocolVersion.V_1_0);
        this.holder = holder;
        this.controllerToken = controllerToken;
    }

    @Override
    public ProcessResult mapper( MapContainer mapContainer, String pathInfo, QueryContainer qc) {
        return new AbstractMapper( mapContainer ){

            @Override
            protected ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {
                // The anonymous mapper delegates to executeInternalMapping, which returns OK
                // without writing anything into the container.
                return executeInternalMapping(getMapContainer(), ressource, pathInfo, qc);
            }
        }.executeMapping(this, pathInfo, qc);
    }

    public ProcessResult executeInternalMapping(MapContainer mapContainer, AbstractRessource ressource, String pathInfo, QueryContainer qc) {
        return ProcessResult.OK;
    }

    @Override
    public ControllerProcessResult processControllerRequest(InputStream in, String method, String pathInfo, String contentType) throws Exception {
        // Starts as OK, so any token other than "import" answers with OK's HTTP code and message.
        ProcessResult processResult = ProcessResult.OK;
        if(controllerToken.equals("import")) {

            String rootUri = holder.getRootUri();
            String fileUri = holder.getFileUri();
            AbstractFileInterface fileInterface = holder.getFileInterface(in);

            // Unlike the download path below, the processor gets no MapContainer here.
            final FileProcessor fileProcessor = new FileProcessor(null);
            processResult = fileProcessor.receiveMultipart(fileInterface, fileUri, rootUri, FILE_NAME);
        } else if(controllerToken.equals("password")) {
        }

        // The status and message come straight from the FileProcessor result, and the last
        // argument is false.
        return new ControllerProcessResult(processResult.getHttpCode(), processResult.getMessage(), "",
                false);
    }

    @Override
    public ControllerProcessResult processControllerRequest(OutputStream out, String method, String pathInfo, String contentType) throws Exception {
        MapContainer mapContainer = new MapContainer();
        final FileProcessor fileProcessor = new FileProcessor(mapContainer);

        String rootUri = holder.getRootUri();
        String fileUri = holder.getFileUri();
        AbstractFileInterface fileInterface = holder.getFileInterface(out);

        // The file is streamed to the holder's output interface as EncodeTypes.ENCODE_BINARY. The
        // MapContainer created above stays local and is dropped after the call, so only the code
        // and message reach the caller.
        final ProcessResult processResult = fileProcessor.get( fileInterface, fileUri, EncodeTypes.ENCODE_BINARY, rootUri, null );

        return new ControllerProcessResult(processResult.getHttpCode(), processResult.getMessage(), "",
                false);
    }


    /**
     * Implemented by the caller to bind this controller to its storage. The two getFileInterface
     * overloads wrap the request's input or output stream, and getRootUri and getFileUri locate
     * the certificate file. setPassword is part of the contract but is not called from this class.
     */
    public interface IExternalCertificationImportControllerHolder {
        AbstractFileInterface getFileInterface(InputStream in);
        AbstractFileInterface getFileInterface(OutputStream out);
        String getRootUri();
        String getFileUri();
        void setPassword(String password);
    }
}
