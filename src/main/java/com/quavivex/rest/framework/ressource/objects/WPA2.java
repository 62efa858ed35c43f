/*
 * Credential whose getName reports "WPA2". The no-arg constructor leaves the password null until
 * setPassword is called.
 */
package com.quavivex.rest.framework.ressource.objects;

import com.quavivex.rest.framework.ressource.Value;

public class WPA2 extends AbstractPassword{

	private static final String NAME="WPA2";
	
	public WPA2(){
		super();
	}
	
	public WPA2(String password){
		super(password);
	}

	@Override
	public Value getName() {
		return new Value(NAME);
	}
	
}
