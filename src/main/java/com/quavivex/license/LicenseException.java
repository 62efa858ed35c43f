/*
 * Checked exception base for license failures, offering message, cause, both or neither, each
 * passed straight to Exception.
 */
package com.quavivex.license;

public class LicenseException extends Exception
{

	private static final long serialVersionUID = 1199628299160306175L;

	public LicenseException()
	{
		
	}
	
	public LicenseException(String detailMessage)
	{
		super(detailMessage);
	}
	
	public LicenseException(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}
	
	public LicenseException(Throwable throwable)
	{
		super(throwable);
	}
}
