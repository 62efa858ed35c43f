/*
 * Applies a write request to the HTTPS listener settings held by AbstractHttps: its enabled flag
 * and its port. The UTF-8 body is read as application/xml, acting on the root's Enabled and Port
 * children, or as application/json, reading the enabled and port keys. Any other content type is
 * refused with 415. Invalid values or malformed bodies return 400, and a body handled to the end
 * returns 200 with "Post Success". mapper only answers OK.
 */
package com.quavivex.rest.framework.ressource.system;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import nanoxml.XMLElement;
import nanoxml.XMLParseException;
import com.quavivex.rest.framework.ressource.AbstractControllerRessource;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.ControllerProcessResult;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class HttpsController extends AbstractControllerRessource {
    private AbstractHttps abstractHttps;
    private boolean write;

    public HttpsController(AbstractHttps abstractHttps, boolean write) {
        this.abstractHttps = abstractHttps;
        this.write = write;
    }

    @Override
    public ProcessResult mapper(MapContainer container, String pathInfo, QueryContainer qc) throws Exception {
        return new AbstractMapper(container){
            @Override
            protected ProcessResult executeMapping_internal(AbstractRessource ressource,
                                                            String pathInfo,
                                                            QueryContainer qc) {
                return ProcessResult.OK;
            }
        }.executeMapping(this, pathInfo, qc);
    }

    @Override
    public ControllerProcessResult processControllerRequest(InputStream in,
                                                            String method,
                                                            String pathInfo,
                                                            String contentType) throws Exception {
        // Decoding is fixed to UTF-8, and contentType must equal one of the two media types
        // exactly. Anything with parameters or other casing goes to the 415 branch.
        BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        if(contentType.equals("application/xml")) {
            try {
                XMLElement xml = new XMLElement();
                xml.parseFromReader(br);
                // Direct children of the root are applied one at a time in document order, and
                // unrecognised names are ignored. Because settings are applied as they are read,
                // an error on a later child leaves earlier ones changed.
                for(Enumeration rootElements = xml.enumerateChildren(); rootElements.hasMoreElements();) {
                    XMLElement rootElement = (XMLElement)rootElements.nextElement();
                    if(rootElement.getName().equals("Enabled")) {
                        String enabled = rootElement.getContent();
                        Log.d("RestAPI", "Enabled : " + enabled);
                        try {
                            // parseBoolean turns any text other than a case-insensitive "true"
                            // into false without throwing. So "1" disables HTTPS, and only an
                            // exception from setEnabled reaches this catch.
                            abstractHttps.setEnabled(Boolean.parseBoolean(enabled));
                        } catch(Exception e) {
                            Log.e("RestAPI", "The enabled value is not a boolean", e);
                            return new ControllerProcessResult(400,
                                    "The value in the " + method
                                            + " content is not a boolean"
                                            + e.getMessage(), "",
                                    false);
                        }
                    } else if(rootElement.getName().equals("Port")) {
                        Log.d("RestAPI", "Port : " + rootElement.getContent());
                        try {
                            // A Port of "443" sets 443. Text with any non-digit character, or an
                            // empty element, makes parseLong throw and yields 400. No range check
                            // is made before setPort.
                            abstractHttps.setPort(Long.parseLong(rootElement.getContent()));
                        } catch(Exception e) {
                            Log.e("RestAPI", "The port value is not a number.", e);
                            return new ControllerProcessResult(400,
                                    "The value in the " + method
                                            + " content is not a number"
                                            + e.getMessage(), "",
                                    false);
                        }
                    }
                }
            } catch(XMLParseException xmle) {
                Log.e("RestAPI", xmle.getMessage(), xmle);
                return new ControllerProcessResult(400,
                        xmle.getMessage(), "",
                        false);
            }
        } else if(contentType.equals("application/json")) {
            JSONParser parser=new JSONParser();
            JSONObject jsonObject = null;

            try{
                // A parse failure is logged but not returned. jsonObject stays null, so the get
                // below throws and leads to the 400 branch.
                jsonObject = (JSONObject) parser.parse(br);
            } catch(ParseException pe){
                Log.e("RestAPI","position: " + pe.getPosition(), pe);
            }

            try {
                // Whole JSON numbers arrive as Long, so {"port": 443} unboxes to 443. A missing or
                // non-integer port throws here and returns 400 before any setting changes.
                long port = (long)jsonObject.get("port");
                Log.d("RestAPI", "Set Port: " + port);
                abstractHttps.setPort(port);

                Boolean enabled = (Boolean)jsonObject.get("enabled");
                Log.d("RestAPI", "Set Enabled: " + enabled);
                // enabled goes to setEnabled just as read from the body, null included when the
                // key is absent. A non-boolean value fails the cast first, after the port has
                // already been set.
                abstractHttps.setEnabled(enabled);
            } catch(Exception e) {
                Log.e("RestAPI", e.getMessage(), e);
                return new ControllerProcessResult(400,
                        "An error occured in the Json syntax.", "",
                        false);
            }
        } else {
            return new ControllerProcessResult(415,
                    "The content type is not supported.", "",
                    false);
        }
        // Reached only when no branch returned early. This result alone passes true as its final
        // argument.
        return new ControllerProcessResult(200, "Post Success", "",
                true);
    }
}
