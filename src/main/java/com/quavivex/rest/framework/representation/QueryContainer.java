package com.quavivex.rest.framework.representation;

import java.util.HashMap;

/**
 * Query parameters received by the resource
 */
public class QueryContainer {

	/**
	 * Add parameter found in query
	 * @param name
	 * @param value
	 */
	public void add (String name , String value) {
		queryMap.put(name, value);
	}
	
	/**
	 * Return the query value
	 * @param name
	 * @return the parameter if found, else null
	 */
	public String get(String name) {
		return (String) queryMap.get(name);
	}

	/**
	 * Return the query value, or default if not found
	 * @param name
	 * @param defaultValue
	 * @return the parameter if found, else defaultValue
	 */
	public String get( String name, String defaultValue) {
		String value = get(name);
		if (value==null) {
			value = defaultValue;
		}
		return value;
	}

	/**
	 * Return the boolean query value, or default if not found
	 * @param name
	 * @param defaultValue
	 * @return true if the parameter (or defaultValue when absent) is "true", ignoring case
	 */
	public boolean isTrue( String name, boolean defaultValue) {
		String value = get(name, Boolean.valueOf(defaultValue).toString());
		
		if (value.toLowerCase().equals("true"))
			return true;
		return false;
	}
	
	public int getInt(String name, int defaultValue) {
		int value = defaultValue;
		String strValue = get(name);
		if (strValue!=null) {
			try {
				value = Integer.valueOf(strValue);
			} catch (Exception e) {} // Keep default value
		}
		return value;
	}
	
	private HashMap queryMap = new HashMap();
	
	public static final String RESOURCES				=	"resources";
	public static final String META_DATA				=	"metadata";
	public static final String CHILD_PROPERTIES			=	"childProperties";
	public static final String DEPTH					=	"depth";

}
