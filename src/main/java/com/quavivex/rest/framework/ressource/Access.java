/*
 * Fixed set of three access attributes; the private constructor keeps these constants the only
 * instances.
 */
package com.quavivex.rest.framework.ressource;

public class Access extends Attribute {
	public static final Access IMAGE = new Access("image");
	public static final Access WINDOW = new Access("window");
	public static final Access PHYSICAL = new Access("physical");
	
	private Access(String value) {
		super(value);
	}
}
