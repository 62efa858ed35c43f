/*
 * Handles a request to change wired network settings: the XML or JSON body is read into DHCP, IP
 * address, subnet mask, gateway and two DNS values, which are checked and then pushed one by one
 * into the AbstractEthernet given to the constructor. processControllerRequest holds the whole
 * flow, while mapper accepts any path because its anonymous mapper returns OK. Each setter result
 * is checked right after the call and the first failure is returned as is, so save() only runs
 * once every present value was accepted. Validation errors come back as 400 and any other content
 * type as 415.
 */
package com.quavivex.rest.framework.ressource.network;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import nanoxml.XMLElement;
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

/**
 * EthernetController: allows to receive instances of this class demand by handling and stocking the received json/xml info into distinct variables.
 */
public class EthernetController extends AbstractControllerRessource {

    private boolean write;
    /**
     * Receives each validated setting through its setters; save() is called last, after all of
     * them succeeded, to commit the changes.
     */
    private AbstractEthernet abstractEthernet;

    /**
     * Class constructor.
     */
    public EthernetController(AbstractEthernet abstractEthernet,boolean write) {
        this.abstractEthernet = abstractEthernet;
        this.write = write;
    }

    @Override
    public ProcessResult mapper(MapContainer mc, String pathInfo, QueryContainer qc) throws Exception {
        // Mapping does no sub-path work: executeMapping_internal returns OK for any resource and
        // path, so the outcome depends only on what executeMapping does with this controller.
        return (new AbstractMapper( mc ) {
            @Override
            protected ProcessResult executeMapping_internal(AbstractRessource res, String pathInfo, QueryContainer qc) {
                return ProcessResult.OK;
            }
        }).executeMapping( this, pathInfo, qc );
    }

    @Override
    public ControllerProcessResult processControllerRequest (InputStream input, String method, String pathInfo, String contentType ) throws Exception {
        // dhcp starts as null rather than false, so a missing or malformed value can be told apart
        // and rejected with the "dhcp value is missing" 400 below.
        Boolean dhcp = null;
        // encoding becomes true only when the content type is exactly application/xml or
        // application/json. A type with a suffix such as application/json; charset=UTF-8 leaves it
        // false and ends in the 415 branch.
        Boolean encoding = false;
        ProcessResult pr = ProcessResult.OK;
        String ipAddress = null;
        String subnetMask = null;
        String gateway = null;
        String primaryDns = null;
        String secondaryDns = null;
        // The body is always decoded as UTF-8, whatever charset the request names.
        BufferedReader br = new BufferedReader (new InputStreamReader (input,"UTF-8"));

        if(contentType.equals("application/xml")) {
            encoding = true;
            XMLElement xml = new XMLElement();
            xml.parseFromReader(br);
            // Only direct children of the root element are read. A recognized name overwrites any
            // earlier one, so with two IpAddress elements the last one wins, and unknown names are
            // ignored.
            Enumeration rootElements =  xml.enumerateChildren();

            while (rootElements.hasMoreElements()) {
                XMLElement rootElement = (XMLElement) rootElements.nextElement();
                if (rootElement.getName().equals("Dhcp")) {
                    // Only the words true or false, in any case, are accepted. Anything else, such
                    // as yes or 1, leaves dhcp null, so the request fails with the dhcp 400.
                    if(rootElement.getContent().equalsIgnoreCase("true") || rootElement.getContent().equalsIgnoreCase("false")) {
                        dhcp = Boolean.valueOf(rootElement.getContent());
                    }
                } else if (rootElement.getName().equals("IpAddress")) {
                    // Empty content maps to null, so an empty element counts as absent in the
                    // checks below.
                    ipAddress = rootElement.getContent().isEmpty() ? null : rootElement.getContent();
                } else if (rootElement.getName().equals("SubnetMask")) {
                    subnetMask = rootElement.getContent().isEmpty() ? null : rootElement.getContent();
                } else if (rootElement.getName().equals("Gateway")) {
                    gateway = rootElement.getContent().isEmpty() ? null : rootElement.getContent();
                } else if (rootElement.getName().equals("PrimaryDns")) {
                    primaryDns = rootElement.getContent().isEmpty() ? null : rootElement.getContent();
                } else if (rootElement.getName().equals("SecondaryDns")) {
                    secondaryDns = rootElement.getContent().isEmpty() ? null : rootElement.getContent();
                }
            }

            Log.d ("RestAPI","Set Ethernet : dhcp " + dhcp + "|| IpAddress :"+ ipAddress + " || SubnetMask : "+
                    subnetMask + " || Gateway : "+gateway+" || PrimaryDns : "+primaryDns+
                    " || SecondaryDns : "+ secondaryDns);

        } else if(contentType.equals("application/json")) {
            encoding = true;
            JSONParser parser = new JSONParser();
            JSONObject jsonObject = null;

            try {
                // If the body is not valid JSON, the exception is only logged and jsonObject stays
                // null. The first get below then throws, and the catch turns that into the 400
                // JSON syntax response.
                jsonObject = (JSONObject) parser.parse(br);
            }
            catch (ParseException pe){
                Log.e ("RestAPI", "position: " + pe.getPosition(), pe);
            }
            try {
                // The cast requires a JSON boolean: a string such as "true" throws
                // ClassCastException and yields the 400 below, while a missing key gives null and
                // leads to the later dhcp 400.
                dhcp = (Boolean) jsonObject.get("dhcp");
                // Only an exact empty string is turned into null. A missing key already yields
                // null, and a non-string value such as a number makes the cast throw into the
                // catch.
                ipAddress = "".equals(jsonObject.get("ipAddress")) ? null : (String) jsonObject.get("ipAddress");
                subnetMask = "".equals(jsonObject.get("subnetMask")) ? null : (String) jsonObject.get("subnetMask");
                gateway = "".equals(jsonObject.get("gateway")) ? null : (String) jsonObject.get("gateway");
                primaryDns = "".equals(jsonObject.get("primaryDns")) ? null : (String) jsonObject.get("primaryDns");
                secondaryDns = "".equals(jsonObject.get("secondaryDns")) ? null : (String) jsonObject.get("secondaryDns");
                Log.d ("RestAPI","Set Ethernet : dhcp " + dhcp + "|| IpAddress :"+ipAddress + " || SubnetMask : "+subnetMask
                        + " || Gateway : "+gateway+" || PrimaryDns : "+primaryDns+" || SecondaryDns : "+ secondaryDns);
            }
            catch(Exception e) {
                Log.e("RestAPI", e.getMessage(), e);
                return new ControllerProcessResult(400, "An error occured in the Json syntax.", "", false);
            }
        }

        //Check for the minimum requirement
        if(encoding) {
            // Requirements are checked in this order: dhcp present, then IP address and subnet
            // mask present, then address format, then gateway network. Gateway and both DNS
            // entries are optional.
            if(dhcp != null) {
                if(ipAddress != null && subnetMask != null) {

                    //Check if the address are valid
                    String[] addressesToconfirm = new String[5];
                    // All five slots go to isIPAddrValid together, so optional values that are
                    // absent are passed as null.
                    addressesToconfirm[0] = ipAddress;
                    addressesToconfirm[1] = subnetMask;
                    addressesToconfirm[2] = gateway;
                    addressesToconfirm[3] = primaryDns;
                    addressesToconfirm[4] = secondaryDns;

                    if(!NetworkUtil.isIPAddrValid(addressesToconfirm)){
                        return new ControllerProcessResult(400,"All the IP addresses are not valid.","", false);
                    }
                    if(gateway != null) {
                        // The gateway is compared against ipAddress under subnetMask. A failure
                        // here stops before any setter is called, so nothing on the target is
                        // changed.
                        if(!NetworkUtil.sameNetwork(ipAddress, gateway, subnetMask)) {
                            return new ControllerProcessResult(400,"The IP address and the gateway are not on the same network.","", false);
                        }
                    }

                    //Setting parameters
                    if (dhcp != null) {
                        // Setters run in a fixed order and each result is checked at once. The
                        // first failing result is cast to ControllerProcessResult and returned,
                        // which leaves earlier setters applied and save() not called.
                        pr = abstractEthernet.setDhcp(dhcp);
                    }
                    if(!pr.isOk()) {
                        return (ControllerProcessResult) pr;
                    }

                    if (ipAddress != null) {
                        pr = abstractEthernet.setIpAddress(ipAddress);
                    }
                    if(!pr.isOk()) {
                        return (ControllerProcessResult) pr;
                    }
                    if (subnetMask != null) {
                        pr = abstractEthernet.setSubnetMask(subnetMask);
                    }
                    if(!pr.isOk()){
                        return (ControllerProcessResult) pr;
                    }

                    // When an optional value is absent its setter is skipped and pr still holds
                    // the previous OK result, so the following isOk check passes.
                    if (gateway != null) {
                        pr = abstractEthernet.setGateway(gateway);
                    }
                    if(!pr.isOk()) {
                        return (ControllerProcessResult) pr;
                    }
                    if (primaryDns != null) {
                        pr = abstractEthernet.setPrimaryDns(primaryDns);
                    }
                    if(!pr.isOk()) {
                        return (ControllerProcessResult) pr;
                    }
                    if (secondaryDns != null) {
                        pr = abstractEthernet.setSecondaryDns(secondaryDns);
                    }
                    if(!pr.isOk()) {
                        return (ControllerProcessResult) pr;
                    }

                    //save all the changes
                    pr = abstractEthernet.save();
                    // A failure from save() is returned as is; otherwise the client gets 200 with
                    // "Post Success".
                    if(!pr.isOk()) {
                        return (ControllerProcessResult) pr;
                    } else {
                        return new ControllerProcessResult(200,"Post Success","", true);
                    }

                } else {
                    // Reached when dhcp is valid but the IP address or subnet mask is missing or
                    // empty.
                    return new ControllerProcessResult(400,"All the datas required are not present.","", false);
                }
            } else {
                return new ControllerProcessResult(400,"The dhcp value is missing or is incorrect.","", false);
            }
        } else {
            // Any content type other than the two exact strings ends here with 415, without the
            // body being parsed.
            return new ControllerProcessResult(415,"The content type is not supported.","", false);
        }
    }
}
