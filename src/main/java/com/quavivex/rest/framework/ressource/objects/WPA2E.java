/*
 * Credential for the "WPA2E" scheme. It adds a username, an EAP method and a phase-two method to
 * the inherited password. The no-arg constructor leaves all four null for the setters to fill.
 */
package com.quavivex.rest.framework.ressource.objects;

import com.quavivex.rest.framework.ressource.Value;

public class WPA2E extends AbstractPassword {

	private static final String NAME="WPA2E";

	private String username;
	private EAP eap;
	private Phase2 phase2;

	public WPA2E(){
		super();
	}
	
	public WPA2E(String password,String username,EAP eap,Phase2 phase2){
		super(password);
		this.username=username;
		this.eap=eap;
		this.phase2=phase2;
	}

	/**
	 * Wraps the username in a new Value on each call, the same way the inherited password is
	 * returned.
	 */
	public Value getUsername() {
		return new Value(username);
	}

	public void setUsername(String username) {
		this.username=username;
	}

	public EAP getEap() {
		return eap;
	}

	public void setEap(EAP eap) {
		this.eap=eap;
	}
	
	public Phase2 getPhase2() {
		return phase2;
	}
	
	public void setPhase2(Phase2 phase2) {
		this.phase2=phase2;
	}
	
	@Override
	public Value getName() {
		return new Value(NAME);
	}
	
}
