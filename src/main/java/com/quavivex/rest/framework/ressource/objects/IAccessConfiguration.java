/*
 * Contract for an access configuration: an address, three ports, a local or proxy mode, a shared
 * key and test credentials.
 */
package com.quavivex.rest.framework.ressource.objects;

public interface IAccessConfiguration {
	
	public String getIp();
	public void setIp(String value);
	
	public int getAccountingPort();
	public void setAccountingPort(int value);
	
	public int getProxyPort();
	public void setProxyPort(int value);
	
	public int getAuthenticationPort();
	public void setAuthenticationPort(int value);

	/**
	 * The getter and setter for the mode have different names, so implementers must provide both.
	 */
	public Mode getModeAccessConf();
	public void setMode(Mode value);
	
	public String getSharedKey();
	public void setSharedKey(String value);
	
	public String getUsernameTest();
	public String getPasswordTest();
	public void setUsernameTest(String value);
	public void setPasswordTest(String value);

	public enum Mode {
		LOCAL,
		PROXY
	}

}
