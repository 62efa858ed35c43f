/*
 * Checked exception that carries a text message and no cause.
 */
package com.quavivex.radius.util;

public class RadiusException extends Exception {

	private static final long serialVersionUID = 2201204523946051388L;

	public RadiusException(String message) {
		super(message);
	}

}
