/*
 * Named feature flags. Each flag asks SupportedFeatures whether it is supported, and the names are
 * built by ModelUtil.hyphenToCamelCase, so "proxy-points" becomes "proxyPoints".
 */
package com.quavivex.rest.framework.ressource;

public class Feature 
{
	private final String name;
	
	private Feature(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	
	public boolean isSupported()
	{
		return SupportedFeatures.includes(this);
	}

	/**
	 * This overloads Object.equals rather than overriding it. It is used only when the argument's
	 * static type is Feature, and it compares identity.
	 */
	public boolean equals(Feature feature)
	{
		return feature==this;
	}
	
	/**
	 * Creates a fresh instance on each call. By the identity equals above, the result never
	 * matches a predefined constant, even one with the same name.
	 */
	public static Feature make(String name)
	{
		return new Feature(name);
	}
	
	public static final Feature ProxyPoints = new Feature(ModelUtil.hyphenToCamelCase("proxy-points"));
	public static final Feature ScheduleExport = new Feature(ModelUtil.hyphenToCamelCase("schedule-export"));
	public static final Feature BacnetImage = new Feature(ModelUtil.hyphenToCamelCase("bacnet-image"));
	public static final Feature BacnetWindow = new Feature(ModelUtil.hyphenToCamelCase("bacnet-window"));
}
