/*
 * Credential whose scheme name is "SAE". It can only be built with a password.
 */
package com.quavivex.rest.framework.ressource.objects;

import com.quavivex.rest.framework.ressource.Value;

public class SAE extends AbstractPassword {
	
	private static final String NAME="SAE";
	
	public SAE(String password){
		super(password);
	}
	
	@Override
	public Value getName() {
		return new Value(NAME);
	}

}
