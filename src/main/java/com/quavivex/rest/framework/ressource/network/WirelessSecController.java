/*
 * Controller for the secondary wireless resource that accepts any request without reading it.
 * processControllerRequest ignores the stream, method, path and content type and always reports
 * success, and nothing is passed to the AbstractWirelessSecondary it holds.
 */
package com.quavivex.rest.framework.ressource.network;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.ressource.AbstractControllerRessource;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.ControllerProcessResult;
import com.quavivex.rest.framework.ressource.ProcessResult;

import java.io.InputStream;

/**
 * The RestController for the secondary wireless ressource.
 */
public class WirelessSecController extends AbstractControllerRessource {

    private AbstractWirelessSecondary abstractSecondary;
    private boolean write;

    public WirelessSecController(AbstractWirelessSecondary abstractSecondary, boolean write) {

        this.abstractSecondary = abstractSecondary;
        this.write = write;

    }

    @Override
    public ProcessResult mapper(MapContainer container, String pathInfo, QueryContainer qc) throws Exception {

        // Mapping goes to executeMapping with this controller; the hook only returns OK.
        return new AbstractMapper(container) {

            @Override
            protected ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {

                return ProcessResult.OK;
            }
        }.executeMapping(this, pathInfo, qc);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public ControllerProcessResult processControllerRequest(InputStream in, String method, String pathInfo, String contentType) throws Exception {


        // A fixed 200 result with no content-type check, unlike the primary controller, so a
        // caller cannot tell from it whether any settings were sent.
        return new ControllerProcessResult(200, "Post Success", "", true);
    }


}
