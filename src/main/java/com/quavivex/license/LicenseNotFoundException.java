/*
 * LicenseException subtype without a no-argument constructor, so every instance carries a detail
 * message.
 */
package com.quavivex.license;

public class LicenseNotFoundException extends LicenseException
{

	private static final long serialVersionUID = -2874309732840414144L;

	public LicenseNotFoundException(String detailMessage)
	{
		super(detailMessage);
	}
	
	public LicenseNotFoundException(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}
}
