/*
 * Handles a request to configure a hotspot: the XML or JSON body is read into network name, IP
 * address, subnet mask, first and last address, encryption settings and advanced settings (channel
 * number and Wi-Fi mode). Parsing builds a WPA2 password object and an Advanced object. The checks
 * then cover required fields, forbidden characters, password length, address format, and that the
 * first and last address share the IP address's network. Only after that are the values pushed
 * into the AbstractHotspot given to the constructor, one setter at a time with an early return on
 * the first failure, before save() commits them; mapper accepts any path.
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
import com.quavivex.rest.framework.ressource.objects.WPA2;
import com.quavivex.rest.framework.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * HotspotController: allows to receiving instance of this class demand by handling and stocking the received json/xml info into distinct variables.
 */
public class HotspotController extends AbstractControllerRessource {

    private boolean write;
    /**
     * Receives each validated setting through its setters; save() is called last, after all of
     * them succeeded, to commit the changes.
     */
    private AbstractHotspot abstractHotspot;

    /**
     * Class constructor.
     */
    public HotspotController(AbstractHotspot abstractHotspot,boolean write) {
        this.abstractHotspot = abstractHotspot;
        this.write = write;
    }

    @Override
    public ProcessResult mapper(MapContainer mc, String pathInfo, QueryContainer qc) throws Exception {
        // Mapping does no sub-path work: executeMapping_internal returns OK for any resource and
        // path.
        return (new AbstractMapper( mc ) {
            @Override
            protected ProcessResult executeMapping_internal(AbstractRessource res, String pathInfo, QueryContainer qc) {
                return ProcessResult.OK;
            }
        }).executeMapping( this, pathInfo, qc );
    }

    @Override
    public ControllerProcessResult processControllerRequest (InputStream input, String method, String pathInfo, String contentType ) throws Exception {
        Boolean encoding = false;
        ProcessResult pr = ProcessResult.OK;
        // ap stays null unless a WPA2 encryption type was read; in that case the setPassword call
        // is skipped.
        AbstractPassword ap = null;
        // advanced is created before parsing, so it is never null. setAdvanced is therefore called
        // even when the body has no advanced settings, receiving a freshly constructed Advanced.
        Advanced advanced = new Advanced();
        Advanced.WifiMode wifiMode = null;
        AbstractPassword.EAP eap = null;
        AbstractPassword.Phase2 phase2 = null;
        String encryptionType = null;
        String password = null;
        String username = null;
        String networkName = null;
        String lastAddress = null;
        String ipAddress = null;
        String subnetMask = null;
        String firstAddress = null;
        // idChannelNum stays 0 when no channel is given. It is logged, but it reaches the hotspot
        // only through the Advanced.ChannelNumber built during parsing.
        int idChannelNum = 0;

        // The body is always decoded as UTF-8, whatever charset the request names.
        BufferedReader br = new BufferedReader (new InputStreamReader (input,"UTF-8"));

        if(contentType.equals("application/xml")) {
            encoding = true;
            // An XMLParseException or NumberFormatException raised anywhere in the XML branch,
            // including from a non-numeric ChannelNumber, is turned into a 400 that carries the
            // exception message.
            try {
                XMLElement xml = new XMLElement();
                xml.parseFromReader(br);
                Enumeration rootElements = xml.enumerateChildren();

                // Only direct children of the root are read. A repeated name overwrites the
                // earlier value, and unknown names are ignored.
                while (rootElements.hasMoreElements()) {
                    XMLElement rootElement = (XMLElement) rootElements.nextElement();

                    if (rootElement.getName().equals("NetworkName")) {
                        networkName = rootElement.getContent().isEmpty() ? null : rootElement.getContent();
                    } else if (rootElement.getName().equals("IpAddress")) {
                        ipAddress = rootElement.getContent().isEmpty() ? null : rootElement.getContent();
                    } else if (rootElement.getName().equals("SubnetMask")) {
                        subnetMask = rootElement.getContent().isEmpty() ? null : rootElement.getContent();
                    } else if (rootElement.getName().equals("FirstAddress")) {
                        firstAddress = rootElement.getContent().isEmpty() ? null : rootElement.getContent();
                    } else if (rootElement.getName().equals("LastAddress")) {
                        lastAddress = rootElement.getContent().isEmpty() ? null : rootElement.getContent();

                    } else if (rootElement.getName().equals("Encryption")) {
                        // Children of Encryption are collected first and the type is acted on only
                        // after the loop, so their order inside Encryption does not matter.
                        Enumeration encryptionElements = rootElement.enumerateChildren();
                        while (encryptionElements.hasMoreElements()) {
                            XMLElement encryptionElement = (XMLElement) encryptionElements.nextElement();
                            if (encryptionElement.getName().equals("Type")) {
                                encryptionType = encryptionElement.getContent().isEmpty() ? null : encryptionElement.getContent();
                            } else if (encryptionElement.getName().equals("Password")) {
                                password = encryptionElement.getContent().isEmpty() ? null : encryptionElement.getContent();
                            } else if (encryptionElement.getName().equals("Username")) {
                                username = encryptionElement.getContent().isEmpty() ? null : encryptionElement.getContent();
                            } else if (encryptionElement.getName().equals("Eap")) {
                                try {
                                    // If getEnum throws IllegalArgumentException for this content,
                                    // the whole request stops with 400.
                                    eap = AbstractPassword.EAP.getEnum(encryptionElement.getContent());
                                }catch (IllegalArgumentException e) {
                                    Log.e ("RestAPI", "EAP value doesn't exist.", e);
                                    return new ControllerProcessResult(400,"EAP value doesn't exist.","",false);
                                }
                            }else if (encryptionElement.getName().equals("Phase2")) {
                                try {
                                    phase2 = AbstractPassword.Phase2.getEnum(encryptionElement.getContent());
                                }catch (IllegalArgumentException e){
                                    Log.e ("RestAPI", "Phase2 value doesn't exist.", e);
                                    return new ControllerProcessResult(400,"Phase2 value doesn't exist.","",false);
                                }
                            }
                        }
                        // Only WPA2 is accepted, compared case-sensitively, so wpa2 is rejected.
                        // WPA2E, none and any other value each return their own 400; a missing
                        // Type leaves encryptionType null and gets "The encryption type is wrong".
                        if ("WPA2".equals(encryptionType)) {
                            ap = new WPA2(password);
                        } else if ("WPA2E".equals(encryptionType)) {
                            return new ControllerProcessResult(400,"WPA2E is not supported.","",false);
                        } else if ("none".equals(encryptionType)) {
                            return new ControllerProcessResult(400,"The network need an encryption.","",false);
                        } else {
                            return new ControllerProcessResult(400,"The encryption type is wrong","",false);
                        }

                    } else if (rootElement.getName().equals("Advanced")) {

                        Enumeration advancedElements = rootElement.enumerateChildren();
                        while (advancedElements.hasMoreElements()) {
                            XMLElement advancedElement = (XMLElement) advancedElements.nextElement();
                            if (advancedElement.getName().equals("ChannelNumber")) {
                                // parseInt accepts only a plain decimal integer, so a value like
                                // 6a throws NumberFormatException and is answered by the outer
                                // catch. The number itself is not range-checked here.
                                idChannelNum = Integer.parseInt(advancedElement.getContent());
                                Advanced.ChannelNumber channelNumber = new Advanced.ChannelNumber();
                                channelNumber.setId(idChannelNum);
                                advanced.setChannelNumber(channelNumber);
                            } else if (advancedElement.getName().equals("WifiMode")) {
                                try {
                                    // An empty WifiMode is passed to getEnum as null. An
                                    // IllegalArgumentException from getEnum ends the request with
                                    // 400.
                                    wifiMode = Advanced.WifiMode.getEnum(advancedElement.getContent().isEmpty() ? null : advancedElement.getContent());
                                    advanced.setWifiMode(wifiMode);
                                }catch (IllegalArgumentException e){
                                    Log.e ("RestAPI", "Wifi Mode doesn't exist.", e);
                                    return new ControllerProcessResult(400,"Wifi Mode doesn't exist.","",false);
                                }

                            }
                        }
                    }
                }

            } catch(XMLParseException | NumberFormatException xmle) {
                Log.e("RestAPI", xmle.getMessage(), xmle);
                return new ControllerProcessResult(400,xmle.getMessage(),"",false);
            }
        }

        else if(contentType.equals("application/json")) {
            encoding = true;
            JSONParser parser = new JSONParser();
            JSONObject jsonObject = null;

            try {
                // If parsing fails, jsonObject stays null and the first get below throws, which
                // the catch turns into the 400 JSON syntax response.
                jsonObject = (JSONObject) parser.parse(br);
            }
            catch (ParseException pe){
                Log.e ("RestAPI", "position: " + pe.getPosition(), pe);
            }
            try {

                // Every key read here is required and must be a string. A missing key gives null
                // and the isEmpty call throws, a non-string throws on the cast, and both land in
                // the catch below as 400. Only an empty string becomes null, so that it fails the
                // required-value check later.
                networkName = ((String) jsonObject.get("networkName")).isEmpty() ? null : (String) jsonObject.get("networkName");
                ipAddress = ((String) jsonObject.get("ipAddress")).isEmpty() ? null : (String) jsonObject.get("ipAddress");
                subnetMask = ((String) jsonObject.get("subnetMask")).isEmpty() ? null : (String) jsonObject.get("subnetMask");
                firstAddress = ((String) jsonObject.get("firstAddress")).isEmpty() ? null : (String) jsonObject.get("firstAddress");
                lastAddress = ((String) jsonObject.get("lastAddress")).isEmpty() ? null : (String) jsonObject.get("lastAddress");

                JSONObject joEncryption = (JSONObject)jsonObject.get("encryption");
                encryptionType = ((String) joEncryption.get("type")).isEmpty() ? null : (String) joEncryption.get("type");
                password = ((String) joEncryption.get("password")).isEmpty() ? null : (String) joEncryption.get("password");
                // An empty type becomes null, so equals throws and the generic 400 is returned.
                // Any type other than WPA2 or WPA2E gets the "need an encryption" 400.
                if(encryptionType.equals(AbstractPassword.EncryptionType.WPA2E.getValue())) {
                    return new ControllerProcessResult(400,"WPA2E is not supported.","",false);
                }  else if(encryptionType.equals(AbstractPassword.EncryptionType.WPA2.getValue())) {
                    ap = new WPA2(password);
                } else {
                    return new ControllerProcessResult(400,"The network need an encryption.","",false);
                }

                JSONObject joAdvanced = (JSONObject)jsonObject.get("advanced");
                // channelNumber must be a JSON number and is truncated to int, so 6.7 becomes 6. A
                // missing advanced object or channel throws into the catch below.
                idChannelNum = ((Number)joAdvanced.get("channelNumber")).intValue();
                Advanced.ChannelNumber channelNumber = new Advanced.ChannelNumber();
                channelNumber.setId(idChannelNum);
                advanced.setChannelNumber(channelNumber);

                // As in the XML branch, an empty wifiMode is passed to getEnum as null. Any
                // exception from getEnum falls into the catch below as the generic JSON 400.
                wifiMode = Advanced.WifiMode.getEnum(((String) joAdvanced.get("wifiMode")).isEmpty() ? null : (String) joAdvanced.get("wifiMode"));
                advanced.setWifiMode(wifiMode);

            }
            catch(Exception e) {
                Log.e("RestAPI", e.getMessage(), e);
                return new ControllerProcessResult(400,"An error occured in the Json syntax.","",false);
            }
        }

        //Check for the minimum requirement
        if(encoding) {

            // Logging happens before validation. The password is masked as ****, so only whether
            // it is present shows in the log.
            Log.d ("RestAPI","Set hotspot : NetworkName "+networkName+ "|| IpAddress :" + ipAddress + " || SubnetMask : "+
                    subnetMask + " || FirstAddress : "+firstAddress+" || LastAddress : "+ lastAddress);
            Log.d ("RestAPI","Set encryption: Type "+encryptionType+ "|| pwd :" + (password == null ? null : "****") + " || username : "+
                    username + " || eap : "+ eap +" || phase2 : "+phase2);
            Log.d ("RestAPI","Set advanced: ChannelNumbers "+idChannelNum+ " || WifiMode : "+wifiMode);

            // All five fields are required. Empty values were already turned into null during
            // parsing, so an empty field fails here with "Some required value are not present."
            if(networkName!=null && ipAddress!=null && subnetMask!=null && firstAddress!= null && lastAddress!=null) {
                // The password and network name are both screened for forbidden characters before
                // the length and address checks run.
                if(!NetworkUtil.isUnauthorizedCharPresent(password) && !NetworkUtil.isUnauthorizedCharPresent(networkName)) {
                    // The bounds are enforced inside NetworkUtil.isPasswordSizeValid; the message
                    // only describes them to the client.
                    if(!NetworkUtil.isPasswordSizeValid(password)) {
                        return new ControllerProcessResult(400,"The password is not correct. ( >6 and <64 )","",false);
                    }
                    //Check if the address are valid
                    String[] addressesToconfirm = new String[5];
                    // Only slots 0 to 3 are filled, so slot 4 is passed to isIPAddrValid as null.
                    addressesToconfirm[0] = ipAddress;
                    addressesToconfirm[1] = subnetMask;
                    addressesToconfirm[2] = firstAddress;
                    addressesToconfirm[3] = lastAddress;
                    if(!NetworkUtil.isIPAddrValid(addressesToconfirm)){
                        return new ControllerProcessResult(400,"All the IP addresses are not valid.","", false);
                    }

                    // firstAddress and lastAddress must each pass sameNetwork against ipAddress
                    // under subnetMask. A failure on either one rejects the request before any
                    // setter runs.
                    if(!NetworkUtil.sameNetwork(ipAddress, firstAddress, subnetMask) || !NetworkUtil.sameNetwork(ipAddress, lastAddress, subnetMask)) {
                        return new ControllerProcessResult(400,"The first and last address must be on the same network as the IP Address", "", false);
                    }

                    //Setting parameters
                    pr = abstractHotspot.setNetworkName(networkName);
                    // Setters run in a fixed order with a check after each. The first failing
                    // result is cast to ControllerProcessResult and returned, which leaves earlier
                    // settings applied and save() not called.
                    if(!pr.isOk()) {
                        return (ControllerProcessResult) pr;
                    }

                    pr = abstractHotspot.setIpAddress(ipAddress);
                    if(!pr.isOk()) {
                        return (ControllerProcessResult) pr;
                    }
                    pr = abstractHotspot.setSubnetMask(subnetMask);
                    if(!pr.isOk()) {
                        return (ControllerProcessResult) pr;
                    }
                    pr = abstractHotspot.setFirstAddress(firstAddress);
                    if(!pr.isOk()) {
                        return (ControllerProcessResult) pr;
                    }
                    pr = abstractHotspot.setLastAddress(lastAddress);
                    if(!pr.isOk()) {
                        return (ControllerProcessResult) pr;
                    }

                    // With no encryption parsed, pr keeps the previous OK result, so the following
                    // check passes.
                    if (ap != null) {
                        pr = abstractHotspot.setPassword(ap);
                    }
                    if(!pr.isOk()) {
                        return (ControllerProcessResult) pr;
                    }

                    if (advanced != null){
                        pr = abstractHotspot.setAdvanced(advanced);
                    }
                    if(!pr.isOk()) {
                        return (ControllerProcessResult) pr;
                    }
                    //save all the changes
                    pr = abstractHotspot.save();
                    // A failure from save() is returned as is; otherwise the client gets 200 with
                    // "Post Success".
                    if(!pr.isOk()) {
                        return (ControllerProcessResult) pr;
                    } else {
                        return new ControllerProcessResult(200,"Post Success","", true);
                    }
                } else {
                    // Reached when either the password or the network name holds a character that
                    // NetworkUtil.isUnauthorizedCharPresent refuses.
                    return new ControllerProcessResult(400,"The password or network name is invalid. The characters \", <, >, ' and &, are not allowed.","",false);
                }

            } else {
                // Reached when any of network name, IP address, subnet mask, first address or last
                // address is missing or empty.
                return new ControllerProcessResult(400,"Some required value are not present.","", false);
            }
        }
        // Any content type other than the two exact strings ends here with 400, without the body
        // being parsed.
        return new ControllerProcessResult(400,"The content type is not supported.","", false);
    }


}
