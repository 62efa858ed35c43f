/*
 * Handles an update of the primary wireless interface whose body bundles the settings of four
 * sub-resources (hotspot, mesh, client, access point) with an enabled flag and an active mode.
 * Each sub-resource part is cut out of the body, re-encoded as UTF-8 bytes and passed to that
 * sub-resource's own controller as a "post" with the same content type, so each sub-controller
 * parses and applies its part on its own. The first failing sub-controller result is returned
 * unchanged, while parts handled before it stay applied. Only when every forwarded part succeeds
 * are enabled and active mode set on AbstractWirelessPrimary, with setEnabled called before
 * setActiveMode.
 */
package com.quavivex.rest.framework.ressource.network;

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
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * The RestController for the primary wireless ressource.
 */
public class WirelessPrimController extends AbstractControllerRessource {

    /**
     * Holds the four sub-resources whose controllers receive the forwarded parts, and takes the
     * final enabled and active-mode settings.
     */
    private AbstractWirelessPrimary abstractPrimary;
    private boolean write;

    public WirelessPrimController(AbstractWirelessPrimary abstractPrimary, boolean write) {

        this.abstractPrimary = abstractPrimary;
        this.write = write;

    }

    @Override
    public ProcessResult mapper(MapContainer container, String pathInfo, QueryContainer qc) throws Exception {

        // Mapping is left to executeMapping with this controller; the hook adds nothing and
        // returns OK.
        return new AbstractMapper(container) {

            @Override
            protected ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {

                return ProcessResult.OK;
            }
        }.executeMapping(this, pathInfo, qc);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public ControllerProcessResult processControllerRequest(InputStream in, String method, String pathInfo, String type) throws Exception {


        // The body is decoded as UTF-8, and forwarded parts are encoded back as UTF-8, matching
        // what the sub-controllers decode.
        BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));

        String activeMode = null;
        Boolean enabled = null;

        // Exact match as in MeshController; any other content type, including one with parameters,
        // gets 415.
        if (type.equals("application/xml")) {


            try {
                XMLElement xml = new XMLElement();
                xml.parseFromReader(br);


                // Children are handled in document order, so a <Mesh> placed before <Hotspot> is
                // forwarded first; a failing part ends the loop and later elements are never read.
                Enumeration rootElements = xml.enumerateChildren();
                while (rootElements.hasMoreElements()) {
                    XMLElement rootElement = (XMLElement) rootElements.nextElement();

                    if (rootElement.getName().equals("Hotspot")) {

                        // toString re-serializes the element with its own tag, and the
                        // sub-controller parses it as its root; for Mesh, MeshController then
                        // reads the children of <Mesh>.
                        ControllerProcessResult cpr = abstractPrimary.aHotspot.getHotspotController().processControllerRequest(new ByteArrayInputStream(rootElement.toString().getBytes("UTF-8")), "post", pathInfo, type);
                        Log.d("RestAPI", "result hotspot parsing : " + cpr.getHttpCode() + " Message : " + cpr.getMessage());
                        if (!cpr.isOk())
                            return cpr;

                    } else if (rootElement.getName().equals("Mesh")) {

                        ControllerProcessResult cpr = abstractPrimary.aMesh.getMeshController().processControllerRequest(new ByteArrayInputStream(rootElement.toString().getBytes("UTF-8")), "post", pathInfo, type);
                        Log.d("RestAPI", "result mesh parsing : " + cpr.getHttpCode() + " Message : " + cpr.getMessage());
                        if (!cpr.isOk())
                            return cpr;

                    } else if (rootElement.getName().equals("Client")) {

                        ControllerProcessResult cpr = abstractPrimary.aClient.getClientController().processControllerRequest(new ByteArrayInputStream(rootElement.toString().getBytes("UTF-8")), "post", pathInfo, type);
                        Log.d("RestAPI", "result client parsing : " + cpr.getHttpCode() + " Message : " + cpr.getMessage());
                        if (!cpr.isOk())
                            return cpr;

                    } else if (rootElement.getName().equals("AccessPoint")) {

                        ControllerProcessResult cpr = abstractPrimary.aAccessPoint.getAccessPointController().processControllerRequest(new ByteArrayInputStream(rootElement.toString().getBytes("UTF-8")), "post", pathInfo, type);
                        Log.d("RestAPI", "result accessPoint parsing : " + cpr.getHttpCode() + " Message : " + cpr.getMessage());
                        if (!cpr.isOk())
                            return cpr;

                    } else if (rootElement.getName().equals("Enabled")) {

                        // Only "true" in any letter case gives true; any other text gives false
                        // but still counts as present.
                        enabled = Boolean.parseBoolean(rootElement.getContent());
                        Log.d("RestAPI", "Enabled : " + enabled );

                    } else if (rootElement.getName().equals("ActiveMode")) {

                        // Lowercased, so "Mesh" and "MESH" both become "mesh".
                        activeMode = rootElement.getContent().toLowerCase();

                        Log.d("RestAPI", "activeMode : " + activeMode );
                    }

                }
            } catch (XMLParseException xmle) {

                Log.e("RestAPI", xmle.getMessage(), xmle);
                return new ControllerProcessResult(400, xmle.getMessage(), "", false);

            }

            // This check comes after the loop, so every sub-resource element was already forwarded
            // and applied even when the answer is this 400.
            if (enabled == null || activeMode == null)
                return new ControllerProcessResult(400, "The xml is not correct (Enabled or ActiveMode are empty or not here)", "", false);

            // setEnabled also receives the active mode and runs before setActiveMode; the cast of
            // a failing result assumes it is a ControllerProcessResult.
            ProcessResult pr = abstractPrimary.setEnabled(enabled, activeMode);
            if (!pr.isOk())
                return (ControllerProcessResult) pr;

            pr = abstractPrimary.setActiveMode(activeMode);
            if (!pr.isOk())
                return (ControllerProcessResult) pr;



        } else if (type.equals("application/json")) {

            JSONParser parser = new JSONParser();
            JSONObject jsonObject = null;

            try {
                // Unlike MeshController, a JSON syntax error is answered here at once with 400.
                jsonObject = (JSONObject) parser.parse(br);

            } catch (ParseException pe) {
                Log.e("RestAPI", "position: " + pe.getPosition(), pe);
                return new ControllerProcessResult(400, "An error occured in the Json syntax.", "", false);
            }

            // Taken as is; a missing key gives null, which is only answered after the
            // sub-resources have run.
            enabled = (Boolean) jsonObject.get(NetworkEntity.ENABLED);
            Log.d("RestAPI", "Set enabled: " + enabled);

            String rawActiveMode = (String) jsonObject.get(NetworkEntity.ACTIVE_MODE);
            // Lowercased as in the XML branch; a missing key stays null.
            activeMode = rawActiveMode == null ? null : rawActiveMode.toLowerCase();
            Log.d("RestAPI", "Set activeMode: " + activeMode);


            // All four sub-controllers are always called, in the fixed order hotspot, mesh,
            // client, access point, whether or not their key is present.
            JSONObject joHotspot = (JSONObject) jsonObject.get(NetworkEntity.HOTSPOT);
            ControllerProcessResult cprHotspot = abstractPrimary.aHotspot.getHotspotController().processControllerRequest(new ByteArrayInputStream(String.valueOf(joHotspot).getBytes("UTF-8")), "post", pathInfo, type);
            Log.d("RestAPI", "result hotspot ajout : " + cprHotspot.getHttpCode());
            if (!cprHotspot.isOk())
                return cprHotspot;

            JSONObject joMesh = (JSONObject) jsonObject.get(NetworkEntity.MESH);
            // String.valueOf turns a missing object into the text "null"; MeshController parses
            // that as null and answers 400, so a body without a mesh key stops here after the
            // hotspot was applied.
            ControllerProcessResult cprMesh = abstractPrimary.aMesh.getMeshController().processControllerRequest(new ByteArrayInputStream(String.valueOf(joMesh).getBytes("UTF-8")), "post", pathInfo, type);
            Log.d("RestAPI", "result mesh ajout : " + cprMesh.getHttpCode());
            if (!cprMesh.isOk())
                return cprMesh;

            JSONObject joClient = (JSONObject) jsonObject.get(NetworkEntity.CLIENT);
            ControllerProcessResult cprClient = abstractPrimary.aClient.getClientController().processControllerRequest(new ByteArrayInputStream(String.valueOf(joClient).getBytes("UTF-8")), "post", pathInfo, type);
            Log.d("RestAPI", "result client ajout : " + cprClient.getHttpCode());
            if (!cprClient.isOk())
                return cprClient;

            JSONObject joAP = (JSONObject) jsonObject.get(NetworkEntity.ACCESS_POINT);
            ControllerProcessResult cprAP = abstractPrimary.aAccessPoint.getAccessPointController().processControllerRequest(new ByteArrayInputStream(String.valueOf(joAP).getBytes("UTF-8")), "post", pathInfo, type);
            Log.d("RestAPI", "result accessPoint ajout : " + cprAP.getHttpCode() );
            if (!cprAP.isOk())
                return cprAP;

            // Checked only after all four sub-resources were applied, so a body lacking enabled
            // still changes them before getting this 400.
            if (enabled == null || activeMode == null)
                return new ControllerProcessResult(400, "The json is not correct (enabled or activeMode are empty or not here)", "", false);

            ProcessResult pr = abstractPrimary.setEnabled(enabled, activeMode);
            if (!pr.isOk())
                return (ControllerProcessResult) pr;

            pr = abstractPrimary.setActiveMode(activeMode);
            if (!pr.isOk())
                return (ControllerProcessResult) pr;
        } else {
            // 415 here, whereas MeshController answers an unsupported type with 400.
            return new ControllerProcessResult(415, "The content type is not supported.", "", false);
        }

        // Reached only after every forwarded part and both setters succeeded.
        return new ControllerProcessResult(200, "Post Success", "", true);

    }
}
