/*
 * Shared key names and marker strings for the network resources. MeshController reads its JSON
 * body with these keys, and WirelessPrimController uses them for its enabled, activeMode and
 * sub-resource keys.
 */
package com.quavivex.rest.framework.ressource.network;

/**
 * A class used to identify the network entities.
 */
public class NetworkEntity {


    public final static String EMPTY_VALUE = "None";

    /* NETWORK INTERFACE */

    public final static String NETWORK = "network";
    public final static String WIRELESS = "wireless";
    public final static String ETHERNET = "ethernet";
    public final static String DHCP = "dhcp";
    public final static String IP_ADDRESS = "ipAddress";
    public final static String SUBNET_MASK = "subnetMask";
    public final static String GATEWAY = "gateway";
    public final static String PRIMARY_DNS = "primaryDns";
    public final static String SECONDARY_DNS = "secondaryDns";

    public final static String ACCESS_POINT = "accessPoint";
    /**
     * Top-level key of a mesh JSON body; MeshController expects networkName and meshGate at the
     * top, type and password under encryption, and channelNumber and wifiMode under advanced.
     */
    public final static String NETWORK_NAME = "networkName";

    public final static String ENCRYPTION = "encryption";
    public final static String TYPE = "type";
    public final static String PASSWORD = "password";

    public final static String ADVANCED = "advanced";
    public final static String WIFI_MODE = "wifiMode";
    public final static String ID = "id";
    public final static String CHANNEL_NUMBER = "channelNumber";
    public final static String VALUE = "value";
    public final static String EAP = "eap";
    public final static String PHASE2 = "phase2";
    public final static String USERNAME = "username";
    public final static String CLIENT = "client";

    /**
     * hotspot, mesh, client and accessPoint name the nested objects that WirelessPrimController
     * cuts out and forwards to the matching sub-controllers.
     */
    public final static String HOTSPOT = "hotspot";
    public final static String FIRST_ADDRESS = "firstAddress";
    public final static String LAST_ADDRESS = "lastAddress";

    public final static String MESH = "mesh";
    public final static String MESH_GATE = "meshGate";

    public final static String PRIMARY = "primary";
    public final static String SECONDARY = "secondary";
    /**
     * Top-level keys of the primary wireless JSON body; both must be present before its settings
     * are applied.
     */
    public final static String ENABLED = "enabled";
    public final static String ACTIVE_MODE = "activeMode";

}
