/*
 * Constants shared by the REST layer: URI layout pieces, protocol version strings, and labels for
 * service, feature and metadata tables.
 */
package com.quavivex.rest.framework.ressource;

public class ModelParameters 
{
	public static final String PROTOCOL_MAJOR_VERSION = "1";
	public static final String PROTOCOL_VERSION = "1.0";

	public static String getServletName()
	{
		return "api";
	}

	public static String getRestBase()
	{
		return "rest";
	}	
	
	/**
	 * Concatenates the servlet name, rest base and major version, giving "/api/rest/v1".
	 */
	public static String getUriPrefix()
	{
		return "/" + getServletName() + "/" + getRestBase() + "/v" + PROTOCOL_MAJOR_VERSION;
	}

	public static final String SUPPORTED_SERVICES = "SupportedServices";
	public static final String SERVICE = "Service";
    public static final String SUPPORTED_FEATURES = "SupportedFeatures";
    public static final String FEATURE = "Feature";

	public static final String ATTRIBUTES = "MetaData";
	/**
	 * Column headings for a two-column name/value table.
	 */
	public static final String[] NAME_VALUE_TITLE = new String[]{"Property", "Value"};
	/**
	 * Row label used by RessourceAttributes for metadata entries under ATTRIBUTES.
	 */
	public static final String ATTRIBUTE = "Field";
	public static final String NAME_TITLE = "Name";
	
	public static final String USERAGENT_GFX ="RestSharp/105.0.0.0";
	
	public static final String tunnelBase = "/api/tunnel";
}
