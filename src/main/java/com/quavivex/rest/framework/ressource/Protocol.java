/*
 * Attribute values naming a protocol; only BACNET ("bacnet") and REST ("rest") exist, as the
 * constructor is private.
 */
package com.quavivex.rest.framework.ressource;

public class Protocol extends Attribute
{
	private Protocol(String value)
	{
		super(value);
	}

	public static final Protocol BACNET = new Protocol("bacnet");
	public static final Protocol REST = new Protocol("rest");
}
