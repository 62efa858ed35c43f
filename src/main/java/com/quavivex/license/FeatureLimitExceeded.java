/*
 * A FeatureException subtype with no state of its own; its type alone lets callers catch this case
 * apart from other feature errors.
 */
package com.quavivex.license;

public class FeatureLimitExceeded extends FeatureException
{

	private static final long serialVersionUID = 4279976692225395011L;

	public FeatureLimitExceeded()
	{
		
	}
	
	public FeatureLimitExceeded(String detailMessage)
	{
		super(detailMessage);
	}
	
	public FeatureLimitExceeded(String detailMessage, Throwable throwable)
	{
		super(detailMessage, throwable);
	}
	
	public FeatureLimitExceeded(Throwable throwable)
	{
		super(throwable);
	}
}
