/*
 * Signals a request URI that names no ressource, carrying the HTTP status and message to send
 * back.
 */
package com.quavivex.rest.framework.uri;

public class UriFormatException extends Exception 
{	
	private static final long serialVersionUID = 1L;

	/**
	 * super() is called without a message, so getMessage is null and toString is what shows code
	 * and message.
	 */
	public UriFormatException(int httpErrorCode,String httpErrorMessage)
	{
		this.httpErrorCode=httpErrorCode;
		this.httpErrorMessage=httpErrorMessage;
	}
	
	public String toString()
	{
		return "UriParsingException, Code: "+httpErrorCode+", Message: "+httpErrorMessage;
	}
	
	public int getHttpErrorCode() {
		return httpErrorCode;
	}
	
	public String getHttpErrorMessage() {
		return httpErrorMessage;
	}
	
	private int httpErrorCode;
	
	private String httpErrorMessage;
}
