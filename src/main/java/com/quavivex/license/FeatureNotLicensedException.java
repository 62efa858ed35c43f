/*
 * Another FeatureException subtype with no added state; catching it separates this case from limit
 * errors while a FeatureException clause still covers both.
 */
package com.quavivex.license;

public class FeatureNotLicensedException  extends FeatureException
{

	private static final long serialVersionUID = 2992135163583726314L;

	public FeatureNotLicensedException()
	{
		
	}
	
	public FeatureNotLicensedException(String detailMessage)
	{
		super(detailMessage);
	}
	
	public FeatureNotLicensedException(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}
	
	public FeatureNotLicensedException(Throwable throwable)
	{
		super(throwable);
	}
}
