/*
 * The result of handling a request: an HTTP code with a message, or only a responseDone flag. OK
 * and DONE are shared instances for the common cases.
 */
package com.quavivex.rest.framework.ressource;

public class ProcessResult
{
	private int httpCode;
	private String message;
	private boolean responseDone;

	/**
	 * Leaves httpCode at 0 and message null, so isOk is false and getMessage returns null for
	 * DONE.
	 */
	public ProcessResult(boolean done)
	{
		responseDone = done;
	}

	public ProcessResult(int httpCode)
	{
		responseDone = false;
		this.httpCode = httpCode;
		message = "";
	}

	public ProcessResult(int httpCode, String message)
	{
		responseDone = false;
		this.httpCode = httpCode;
		this.message = message;
	}

	public int getHttpCode()
	{
		return httpCode;
	}

	public String getMessage()
	{
		return message;
	}

	public boolean isResponseDone()
	{
		return responseDone;
	}


	/**
	 * True for any 2xx code, for example 204, not only for 200.
	 */
	public boolean isOk()
	{
		return httpCode>=200 && httpCode<300;
	}

	/**
	 * Shared, non-final instances; code that reassigns them changes the result every caller
	 * returns.
	 */
	public static ProcessResult OK = new ProcessResult(200);
	public static ProcessResult DONE = new ProcessResult(true);
}
