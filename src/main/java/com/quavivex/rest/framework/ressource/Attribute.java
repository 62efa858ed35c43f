/*
 * Base for attribute constants that hold a fixed string value and derive their name from the
 * concrete class.
 */
package com.quavivex.rest.framework.ressource;

public abstract class Attribute {
	private final String value;
	
	protected Attribute(String value) { 
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}

	/**
	 * The name is the class name after its last dot, decapitalized by ModelUtil.
	 */
	public String getAttributeName() {
		String simpleName = getClass().getName();
		// Get classname, without package
		simpleName = simpleName.substring(simpleName.lastIndexOf(".") + 1);
		// Decapitalize
		return ModelUtil.decapitalize(simpleName);
	}
}
