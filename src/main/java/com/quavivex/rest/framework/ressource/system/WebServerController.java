/*
 * Exposes two controller actions that bracket an update on an AbstractWebServer: the last segment
 * of the request path picks startUpdate or endUpdate. Mapping accepts any path, and the request
 * body, method and content type are not examined.
 */
package com.quavivex.rest.framework.ressource.system;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.ressource.AbstractControllerRessource;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.ControllerProcessResult;
import com.quavivex.rest.framework.ressource.ModelUtil;
import com.quavivex.rest.framework.ressource.ProcessResult;

import java.io.InputStream;

import javax.servlet.http.HttpServletResponse;

public class WebServerController extends AbstractControllerRessource
{
    private AbstractWebServer abstractWebServer;
    
    private boolean write;
    
    public WebServerController(AbstractWebServer abstractWebServer,boolean write)
    {
        this.abstractWebServer=abstractWebServer;
        this.write=write;
    }

    @Override
    public ProcessResult mapper(MapContainer container, String pathInfo, QueryContainer qc) throws Exception
    {
        return new AbstractMapper(container)
        {
            @Override
            protected ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc)
            {
                return ProcessResult.OK;
            }
        }.executeMapping(this, pathInfo, qc);
    }
    
    @Override
    public ControllerProcessResult processControllerRequest(InputStream in, String method, String pathInfo, String contentType) throws Exception {
        // For a path ending in ".../start-update" the token is "start-update"; any other ending
        // triggers neither call.
        String lastToken=ModelUtil.lastUriToken(pathInfo);
        if(lastToken.equals("start-update"))
        {
            abstractWebServer.startUpdate();
        }
        else if(lastToken.equals("end-update"))
        {
            abstractWebServer.endUpdate();
        }
            
        // The reply is 200 with "Post Success" for every path, including ones that matched no
        // action.
        return new ControllerProcessResult(HttpServletResponse.SC_OK,"Post Success","",true);
    }
}
