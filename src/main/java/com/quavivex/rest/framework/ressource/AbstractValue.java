/*
 * Base for values carrying an implemented flag fixed at construction and a string form each
 * subclass must provide.
 */
package com.quavivex.rest.framework.ressource;

public abstract class AbstractValue {
	private boolean implemented;
	
	public boolean isImplemented() {
		return implemented;
	}

	protected AbstractValue(boolean implemented) {
		this.implemented = implemented;
	}
	
	public abstract String toString();
}
