/*
 * Handles a request that updates a mesh network's settings. The body is parsed as XML or JSON,
 * chosen by an exact match on the content type, into a network name, a mesh-gate flag, an
 * encryption choice and channel/Wi-Fi-mode settings. The parsed values are then checked: the name
 * must be present with no forbidden characters, and the password's characters and size are checked
 * unless the network is open. They are then pushed into the AbstractMesh in a fixed order: name,
 * mesh gate, password, advanced settings, then save. Any parse or validation problem returns a 400
 * result before the mesh is touched, while a failing setter stops the sequence with its own
 * result, leaving earlier setters applied and save not called.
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
import com.quavivex.rest.framework.ressource.objects.AbstractPassword;
import com.quavivex.rest.framework.ressource.objects.Advanced;
import com.quavivex.rest.framework.ressource.objects.SAE;
import com.quavivex.rest.framework.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * The RestController for the mesh ressource.
 */
public class MeshController extends AbstractControllerRessource {

    /**
     * Receives the parsed settings; every setter call and the final save in
     * processControllerRequest go to this object.
     */
    private AbstractMesh abstractMesh;
    private boolean write;

    public MeshController(AbstractMesh abstractMesh, boolean write) {

        this.abstractMesh = abstractMesh;
        this.write = write;

    }

    @Override
    public ProcessResult mapper(MapContainer container, String pathInfo, QueryContainer qc) throws Exception {

        // executeMapping is handed this controller; the anonymous mapper's own step adds nothing
        // and returns OK.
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

        // Set to true only by the XML or JSON branch; for any other content type it stays false,
        // which leads to the 400 "content type is not supported" answer.
        Boolean encoding = false;
        // Default false; in the XML branch it stays false when MeshGate is absent or empty.
        Boolean meshGate = false;
        ProcessResult pr = ProcessResult.OK;

        AbstractPassword ap = null;
        String encryptionType = null;
        String password = null; // if encryptionType doesn't need password, then password = null.
        String username = null;
        String networkName = null;

        // Filled by either branch and handed to setAdvanced later, even when the body sent no
        // advanced values.
        Advanced advanced = new Advanced();
        Advanced.WifiMode wifiMode = null;
        AbstractPassword.EAP eap = null;
        AbstractPassword.Phase2 phase2 = null;
        int idChannelNum = 0;

        // The body is decoded as UTF-8 regardless of any charset the request declares.
        BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));


        // Exact string match, so a header such as "application/xml; charset=utf-8" matches neither
        // branch and gets the unsupported-type answer.
        if (type.equals("application/xml")) {

            encoding = true;

            try {
                XMLElement xml = new XMLElement();
                xml.parseFromReader(br);

                // Only direct children of the root are read, and the root's own name is not
                // checked, which lets WirelessPrimController forward a <Mesh> element as is;
                // unknown children are ignored.
                Enumeration rootElements = xml.enumerateChildren();
                while (rootElements.hasMoreElements()) {
                    XMLElement rootElement = (XMLElement) rootElements.nextElement();

                    if (rootElement.getName().equals("NetworkName")) {

                        // Empty content becomes null, which later triggers the "SSID can't be
                        // null" answer.
                        networkName = rootElement.getContent().isEmpty() ? null : rootElement.getContent();

                    } else if (rootElement.getName().equals("MeshGate")) {

                        // parseBoolean yields true only for "true" in any letter case; "yes" or
                        // "1" give false.
                        if (!rootElement.getContent().isEmpty())
                            meshGate = Boolean.parseBoolean(rootElement.getContent());

                    } else if (rootElement.getName().equals("Encryption")) {

                        Enumeration encryptionElements = rootElement.enumerateChildren();
                        while (encryptionElements.hasMoreElements()) {
                            XMLElement encryptionElement = (XMLElement) encryptionElements.nextElement();

                            if (encryptionElement.getName().equals("Type")) {

                                encryptionType = encryptionElement.getContent().isEmpty() ? null : encryptionElement.getContent();

                            } else if (encryptionElement.getName().equals("Password")) {

                                password = encryptionElement.getContent().isEmpty() ? null : encryptionElement.getContent();

                            }
                        }

                        // check the encryption type
                        if (AbstractPassword.EncryptionType.AUTHSAE.getValue().equalsIgnoreCase(encryptionType)) {

                            // The password given to SAE is null when the Password element was
                            // empty or absent.
                            ap = new SAE(password);

                        } else if (AbstractPassword.EncryptionType.OPEN.getValue().equalsIgnoreCase(encryptionType)) {

                            // Open network: no password object, so setPassword is skipped further
                            // down.
                            ap = null;
                        } else {

                            return new ControllerProcessResult(400, "The encryption type is wrong or not supported", "", false);
                        }


                    } else if (rootElement.getName().equals("Advanced")) {


                        Enumeration advancedElements = rootElement.enumerateChildren();
                        while (advancedElements.hasMoreElements()) {
                            XMLElement advancedElement = (XMLElement) advancedElements.nextElement();

                            if (advancedElement.getName().equals("ChannelNumber")) {

                                // Empty or non-numeric content throws NumberFormatException,
                                // caught below as a 400 carrying the exception message.
                                idChannelNum = Integer.parseInt(advancedElement.getContent());

                                Advanced.ChannelNumber channelNumber = new Advanced.ChannelNumber();
                                channelNumber.setId(idChannelNum);
                                advanced.setChannelNumber(channelNumber);

                            } else if (advancedElement.getName().equals("WifiMode")) {

                                try {

                                    // Empty content is passed to getEnum as null; an
                                    // IllegalArgumentException from getEnum becomes a 400 here.
                                    wifiMode = Advanced.WifiMode.getEnum(advancedElement.getContent().isEmpty() ? null : advancedElement.getContent());
                                    advanced.setWifiMode(wifiMode);

                                } catch (IllegalArgumentException e) {
                                    Log.e("RestAPI", "Wifi Mode doesn't exist.", e);

                                    return new ControllerProcessResult(400, "Wifi Mode doesn't exist.", "", false);
                                }
                            }

                        }
                    }
                }
            } catch (XMLParseException | NumberFormatException xmle) {


                Log.e("RestAPI", xmle.getMessage(), xmle);
                return new ControllerProcessResult(400, xmle.getMessage(), "", false);

            }

        } else if (type.equals("application/json")) {
            encoding = true;

            JSONParser parser = new JSONParser();
            JSONObject jsonObject = null;

            try {
                // On a parse error jsonObject stays null, so the first get below throws and the
                // catch answers 400 "An error occured in the Json syntax."
                jsonObject = (JSONObject) parser.parse(br);
            } catch (ParseException pe) {
                Log.e("RestAPI", "position: " + pe.getPosition(), pe);
            }

            try {

                // Each key read in this block must be present and of the cast type; a missing
                // networkName, encryption, type, password, advanced, channelNumber or wifiMode
                // makes a call throw, which the catch turns into a 400. Empty strings become null
                // as in XML.
                networkName = ((String) jsonObject.get(NetworkEntity.NETWORK_NAME)).isEmpty() ? null : (String) jsonObject.get(NetworkEntity.NETWORK_NAME);

                // Taken as is, so a missing meshGate key gives null rather than false.
                meshGate = (Boolean) jsonObject.get(NetworkEntity.MESH_GATE);

                JSONObject joEncryption = (JSONObject) jsonObject.get(NetworkEntity.ENCRYPTION);

                encryptionType = ((String) joEncryption.get(NetworkEntity.TYPE)).isEmpty() ? null : (String) joEncryption.get(NetworkEntity.TYPE);
                // The password key must exist even for "none"; an empty string is enough and
                // becomes null.
                password = ((String) joEncryption.get(NetworkEntity.PASSWORD)).isEmpty() ? null : (String) joEncryption.get(NetworkEntity.PASSWORD);

                // JSON uses the literal names "SAE" and "none", whereas XML matches the
                // EncryptionType values; WPA2E and WPA2 get their own messages, any other type the
                // "need an encryption" message.
                if (encryptionType.equalsIgnoreCase("WPA2E")) {
                    return new ControllerProcessResult(400, "WPA2E is not supported.", "", false);
                } else if (encryptionType.equalsIgnoreCase("WPA2")) {
                    return new ControllerProcessResult(400, "WPA2 is not supported.", "", false);
                } else if (encryptionType.equalsIgnoreCase("SAE")) {
                    ap = new SAE(password);
                } else if (encryptionType.equalsIgnoreCase("none")) {
                    ap = null;
                } else {

                    return new ControllerProcessResult(400, "The network need an encryption.", "", false);
                }

                JSONObject joAdvanced = (JSONObject) jsonObject.get(NetworkEntity.ADVANCED);

                // The parsed number is cast to Number and cut with intValue: "channelNumber": 6
                // gives 6, and 6.7 also gives 6.
                idChannelNum = ((Number) joAdvanced.get(NetworkEntity.CHANNEL_NUMBER)).intValue();
                Advanced.ChannelNumber channelNumber = new Advanced.ChannelNumber();
                channelNumber.setId(idChannelNum);
                advanced.setChannelNumber(channelNumber);

                wifiMode = Advanced.WifiMode.getEnum(((String) joAdvanced.get(NetworkEntity.WIFI_MODE)).isEmpty() ? null : (String) joAdvanced.get(NetworkEntity.WIFI_MODE));
                advanced.setWifiMode(wifiMode);


            } catch (Exception e) {

                Log.e("RestAPI", e.getMessage(), e);

                return new ControllerProcessResult(400, "An error occured in the Json syntax.", "", false);

            }


        }


        // Validation runs only after a branch has parsed the whole body, so a failing check here
        // leaves the mesh untouched.
        if (encoding) {

            Log.d("RestAPI", "Set data: NetworkName " + networkName + " || MeshGate : " + meshGate);

            // The password is never logged in clear, only as "****" when one was given.
            Log.d("RestAPI", "Set encryption: Type " + encryptionType + "|| pwd :" + (password == null ? null : "****") + " || username : " + username
                    + " || eap : " + eap + " || phase2 : " + phase2);
            Log.d("RestAPI", "Set advanced: ChannelNumbers " + idChannelNum + " || WifiMode : " + wifiMode);


            if (networkName == null)
                return new ControllerProcessResult(400, "The SSID can't be null.", "", false);


            if (NetworkUtil.isUnauthorizedCharPresent(networkName))
                return new ControllerProcessResult(400, "The network name is invalid. The characters \", <, >, \' and &, are not allowed.", "", false);


            // Password rules apply unless the type is "none" (JSON spelling) or the OPEN value
            // (XML spelling), compared without case so both branches share this test.
            if (!"none".equalsIgnoreCase(encryptionType) && !AbstractPassword.EncryptionType.OPEN.getValue().equalsIgnoreCase(encryptionType)) {

                if (NetworkUtil.isUnauthorizedCharPresent(password))
                    return new ControllerProcessResult(400, "The password is invalid. The characters \", <, >, \' and &, are not allowed.", "", false);

                if (!NetworkUtil.isPasswordSizeValid(password))
                    return new ControllerProcessResult(400, "The password is not correct. ( >6 and <64 )", "", false);
            }
        } else {

            return new ControllerProcessResult(400, "The content type is not supported.", "", false);
        }


        if (networkName != null) {
            pr = abstractMesh.setNetworkName(networkName);
        }

        // The cast assumes any non-OK result from abstractMesh is a ControllerProcessResult.
        if (!pr.isOk())
            return (ControllerProcessResult) pr;


        pr = abstractMesh.setMeshGate(meshGate);

        if (!pr.isOk())
            return (ControllerProcessResult) pr;


        // For an open network ap is null, so pr still holds the OK from setMeshGate and the
        // following check passes.
        if (ap != null) {
            pr = abstractMesh.setPassword(ap);
        }
        if (!pr.isOk())
            return (ControllerProcessResult) pr;


        if (advanced != null) {
            pr = abstractMesh.setAdvanced(advanced);
        }
        if (!pr.isOk())
            return (ControllerProcessResult) pr;


        // Save is the last step; if it fails, its result is returned although every setter above
        // has already been applied.
        pr = abstractMesh.save();

        if (!pr.isOk())
            return (ControllerProcessResult) pr;

        // Reached only after save succeeded.
        return new ControllerProcessResult(200, "Post Success", "", true);
    }
}
