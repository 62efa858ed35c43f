/*
 * Defines the fixed set of entity-type values that resources attach to themselves through
 * addAttribute, as DiscoveryController and Root do with CONTROLLER and ROOT. The private
 * constructor means the constants declared here are the only EntityType instances. Each constant
 * carries a string value that Attribute stores, and RessourceAttributes later writes that string
 * into a resource's "MetaData" map. The string values mix lower camel case and capitalised forms
 * and are used exactly as written.
 */
package com.quavivex.rest.framework.ressource;

public class EntityType extends Attribute
{
	/**
	 * Private so no code outside this class can create a new entity type; any new kind must be
	 * added here as a constant.
	 */
	private EntityType(String value)
	{
		super(value);
	}

	// Global
	public static final EntityType ROOT = new EntityType("root");
	/**
	 * Same string as ModelParameters.SUPPORTED_SERVICES.
	 */
	public static final EntityType SUPPORTED_SERVICES = new EntityType("SupportedServices");
	public static final EntityType SYS = new EntityType("sys");
 	
	/**
	 * Values are plural or singular as written ("resources" but "info"); nothing here derives one
	 * form from the other.
	 */
	public static final EntityType INFO						= new EntityType("info");
	public static final EntityType RESOURCE					= new EntityType("resources");

	// File Repository
	public static final EntityType FILE						= new EntityType("file");
	/**
	 * Folder and file kinds each have a single and a collection form, plus a separate kind for the
	 * root folder.
	 */
	public static final EntityType FILE_FOLDER				= new EntityType("fileFolder");
	public static final EntityType FILE_COLLECTION			= new EntityType("files");	
	public static final EntityType FILE_FOLDER_COLLECTION	= new EntityType("fileFolders");	
	public static final EntityType FILE_ROOT_FOLDER			= new EntityType("fileRootFolder");
	
	// Controller
	public static final EntityType CONTROLLER				= new EntityType("controller");
	
	// Network Trees
    public static final EntityType NETWORK_TREE_COLLECTION	= new EntityType("NetworkTrees");
	/**
	 * Collection and item names differ only by the trailing "s", as with the protocol, device
	 * network and device constants below.
	 */
	public static final EntityType NETWORK_TREE				= new EntityType("NetworkTree");
	
	// Protocol
    public static final EntityType PROTOCOL_COLLECTION		= new EntityType("Protocols");
    /**
     * Shares the string "Protocols" used for the collection form, not for the item form.
     */
    public static final EntityType PROTOCOL					= new EntityType("Protocol");

	// DeviceNetworks
	public static final EntityType DEVICE_NETWORK_COLLECTION= new EntityType("DeviceNetworks");
	public static final EntityType DEVICE_NETWORK			= new EntityType("DeviceNetwork");
	
	// DeviceFolders
	public static final EntityType DEVICE_FOLDER			= new EntityType("DeviceFolder");
	public static final EntityType DEVICE_FOLDER_COLLECTION	= new EntityType("DeviceFolders");
	
	// Devices
	public static final EntityType DEVICE_COLLECTION		= new EntityType("Devices");
	public static final EntityType DEVICE					= new EntityType("Device");
	
	// Driver
	public static final EntityType DRIVER					= new EntityType("driver");
	public static final EntityType DRIVER_COLLECTION		= new EntityType("driverList");	

	// System & RIL (Resources Information List)
    public static final EntityType SYSTEM 					= new EntityType("System");
    public static final EntityType LICENSES 				= new EntityType("Licenses");
	public static final EntityType DATE_TIME 				= new EntityType("DateTime");
    public static final EntityType WEB_SERVER  				= new EntityType("WebServer");
    /**
     * Carries the same string "Protocols" as PROTOCOL_COLLECTION. They are separate objects, so
     * anything that compares only the string value cannot tell them apart.
     */
    public static final EntityType WEB_SERVER_PROTOCOLS  	= new EntityType("Protocols");
    public static final EntityType PROTOCOL_HTTP  			= new EntityType("Http");
 	public static final EntityType PROTOCOL_HTTPS  			= new EntityType("Https");
 	public static final EntityType HTTPS_CERTIFICATION  	= new EntityType("Certifications");
 	public static final EntityType INTERNAL_CERTIFICATION  	= new EntityType("Internal");
 	public static final EntityType EXTERNAL_CERTIFICATION  	= new EntityType("External");
    public static final EntityType RESOURCE_INFO_LIST		= new EntityType("ResourceInfoList");
	
   // Network
    public static final EntityType NETWORK  				= new EntityType("Network");
    public static final EntityType ETHERNET  				= new EntityType("Ethernet");
    public static final EntityType WIRELESS  				= new EntityType("Wireless");
     /**
      * The values are bare names such as "Primary" and "Secondary". The grouping under Wireless
      * exists only in the constant names, not in the strings.
      */
     public static final EntityType WIRELESS_PRIMARY  		= new EntityType("Primary");
     public static final EntityType WIRELESS_SECONDARY  	= new EntityType("Secondary");
   public static final EntityType MESH   					= new EntityType("Mesh");
	public static final EntityType CLIENT   				= new EntityType("Client");
	public static final EntityType HOTSPOT  				= new EntityType("Hotspot");
	public static final EntityType ACCESS_POINT				= new EntityType("AccessPoint");
   
   // Access
    public static final EntityType ACCESS  					= new EntityType("Access");
	/**
	 * Same pattern as the wireless constants: "Local", "Remote", "Users" and the others carry no
	 * prefix linking them to Access.
	 */
	public static final EntityType ACCESS_LOCAL  			= new EntityType("Local");
	public static final EntityType ACCESS_REMOTE  			= new EntityType("Remote");
	public static final EntityType ACCESS_LOCAL_USERS  		= new EntityType("Users");
	public static final EntityType ACCESS_LOCAL_USER  		= new EntityType("User");
	public static final EntityType ACCESS_LOCAL_USER_ROLE  	= new EntityType("Role");
	public static final EntityType ACCESS_LOCAL_USER_ROLES  = new EntityType("Roles");

	
	// BACNET Ressources
	public static final EntityType BACNET_OBJECT_TYPE = new EntityType("bacnetObjectType");
	/**
	 * The BACnet types use a lower-case "bacnet" prefix. The object kinds have two collection
	 * forms, "bacnetObjectList" and "bacnetObjects", which stay distinct values.
	 */
	public static final EntityType BACNET_OBJECT_TYPE_COLLECTION = new EntityType("bacnetObjectTypes");
	public static final EntityType BACNET_DEVICE_OBJECT = new EntityType("bacnetDeviceObject");
	public static final EntityType BACNET_OBJECT = new EntityType("bacnetObject");
	public static final EntityType BACNET_OBJECT_COLLECTION = new EntityType("bacnetObjectList");
	public static final EntityType BACNET_OBJECTS = new EntityType("bacnetObjects");
	public static final EntityType BACNET_PROPERTY = new EntityType("bacnetProperty");
	public static final EntityType BACNET_PROPERTY_COLLECTION = new EntityType("bacnetProperties");
	public static final EntityType BACNET_PROPERTY_ARRAY = new EntityType("bacnetPropertyArray");
	public static final EntityType BACNET_PROPERTY_ARRAY_ELEMENT = new EntityType("bacnetPropertyArrayElement");
}
