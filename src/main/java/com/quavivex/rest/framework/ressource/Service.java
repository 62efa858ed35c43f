/*
 * Names REST services and carries each one's hyperlink. The private constructor means instances
 * come only from the shared constants below or from make, and identity is what counts. isSupported
 * asks SupportedServices whether this exact object was registered. Registering through
 * SupportedServices.add also overwrites the link, so a constant's link depends on whether and how
 * it was registered. The names double as the row keys and sort keys in the supported-services
 * table.
 */
package com.quavivex.rest.framework.ressource;

public class Service 
{
    /**
     * Fixed at construction; it becomes the Service column value in SupportedServices tables and
     * is compared with String.compareTo when those tables are sorted.
     */
    private final String                name;
    /**
     * Null until make or SupportedServices.add sets it; it is mutable, so every holder of the same
     * instance sees the latest link.
     */
    private Hyperlink                   link;

    private Service(String name) {

        this.name = name;
    }
    
    public String getName() {
    	return name;
    }
    
    /**
     * Takes a Service parameter, so it overloads rather than overrides equals(Object); collection
     * lookups such as ArrayList.contains call the inherited Object.equals, which is likewise
     * reference identity.
     */
    public boolean equals(Service other) {
    
    	return other == this;
    }
    
    /**
     * True only when this very instance sits in the SupportedServices registry; a Service built by
     * make with the same name as a constant is a different object and does not count.
     */
    public boolean isSupported()
    {
        return SupportedServices.includes(this);
    }
    
    public Hyperlink getLink()
    {
        return link;
    }
    
    public void setLink(Hyperlink link)
    {
        this.link = link;
    }
    
    /**
     * Builds an unregistered service whose link has the given rel and href; isSupported stays
     * false for it until this same object is passed to SupportedServices.add.
     */
    public static Service make(String name, String rel, String href)
    {
        Service newService = new Service(name);
        newService.setLink(new Hyperlink(rel,href));
        
        return newService;
    }

    /**
     * Shared singletons created at class load; lookups compare by reference, so callers must
     * register and test the same constant object.
     */
    static public final Service INFO                                = new Service("info");
    static public final Service BACNET_INFO                         = new Service("bacnetInfo");
    static public final Service DEVICE_INFO                         = new Service("deviceInfo");
    static public final Service EXTENSIONS_INFO                     = new Service("extensionsInfo");
    static public final Service NETWORKS_INFO                       = new Service("networksInfo");
    static public final Service NETWORK_TREES                       = new Service("networkTrees");
    static public final Service FILE_REPOSITORY                     = new Service("fileRepository");
    static public final Service DRIVER                              = new Service("driver");
    static public final Service BACNET_DEVICE                       = new Service("bacnetDevice");
    static public final Service BACNET_NETWORK_MANAGEMENT           = new Service("bacnetNetworkManagent");
    static public final Service RESOURCE_INFORMATION                = new Service("resourceInformation");
    static public final Service SYSTEM                              = new Service("system");
    static public final Service LICENSES                            = new Service("licenses");
    static public final Service DATE_TIME                           = new Service("dateTime");
    static public final Service WEB_SERVER                          = new Service("webServer");
    static public final Service WEB_SERVER_PROTOCOLS			    = new Service("WSProtocols");
    static public final Service PROTOCOL_HTTP	                    = new Service("WSPHttp");
    static public final Service PROTOCOL_HTTPS	                    = new Service("WSPHttps");
    static public final Service HTTPS_CERTIFICATION		            = new Service("httpCertifications");
    static public final Service INTERNAL_CERTIFICATION	            = new Service("internalCertification");
    static public final Service EXTERNAL_CERTIFICATION	            = new Service("externalCertification");
    static public final Service NETWORK                             = new Service("network");
    static public final Service ETHERNET                            = new Service("ethernet");
    static public final Service WIRELESS                            = new Service("wireless");
    static public final Service WL_PRIMARY                          = new Service("wirelessPrimary");
    static public final Service WL_SECONDARY                        = new Service("wirelessSecondary");
    static public final Service WL_PRIM_CLIENT		                = new Service("wirelessPrimaryClient");
    static public final Service WL_PRIM_HOTSPOT	                    = new Service("wirelessPrimaryHotspot");
    static public final Service WL_PRIM_MESH		                = new Service("wirelessPrimaryMesh");
    static public final Service WL_PRIM_AP			                = new Service("wirelessPrimaryAccessPoint");
    static public final Service ACCESS                              = new Service("access");
    static public final Service REMOTE                              = new Service("remote");
    static public final Service LOCAL                               = new Service("local");
    static public final Service USERS                               = new Service("users");
}
