/*
 * Attribute values naming a program kind; only GPI ("gpi") and NONE ("unknown") exist, since the
 * constructor is private.
 */
package com.quavivex.rest.framework.ressource;

public class Program extends Attribute
{
	private Program(String value)
	{
		super(value);
	}

	public static final Program GPI = new Program("gpi");
	public static final Program NONE = new Program("unknown");
}
