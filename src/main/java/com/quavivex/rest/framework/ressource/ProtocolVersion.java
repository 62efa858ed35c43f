/*
 * The single protocol-version attribute, with value "1.0" taken from ModelParameters, which every
 * resource shown here adds in its constructor.
 */
package com.quavivex.rest.framework.ressource;

public class ProtocolVersion extends Attribute
{
	private ProtocolVersion(String value)
	{
		super(value);
	}
	
	public static final ProtocolVersion V_1_0 = new ProtocolVersion(ModelParameters.PROTOCOL_VERSION);
}
