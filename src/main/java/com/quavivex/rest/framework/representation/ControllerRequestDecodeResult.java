package com.quavivex.rest.framework.representation;

/**
 * The outcome of decoding a controller request: a return code and message where it failed.
 */
public class ControllerRequestDecodeResult
{
	public ControllerRequestDecodeResult()
	{
		this(200, "");
	}

	public ControllerRequestDecodeResult(int retCode, String retMsg)
	{
		this.retCode = retCode;
		this.retMsg = retMsg;
	}

	public int getRetCode()
	{
		return retCode;
	}

	public String getRetMsg()
	{
		return retMsg;
	}

	private int retCode;
	private String retMsg;
}
