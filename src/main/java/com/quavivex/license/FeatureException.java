/*
 * Base checked exception for feature problems, so callers can catch its subclasses, such as limit
 * and licensing cases, with one clause.
 */
package com.quavivex.license;

public class FeatureException extends Exception
{
	private static final long serialVersionUID = 5287669518143567657L;

	public FeatureException()
	{
		
	}
	
	public FeatureException(String detailMessage)
	{
		super(detailMessage);
	}
	
	public FeatureException(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}
	
	public FeatureException(Throwable throwable)
	{
		super(throwable);
	}
}
