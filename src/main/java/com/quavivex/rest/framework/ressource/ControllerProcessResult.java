/*
 * Process result that also carries a response string and a flag saying whether it holds one; the
 * single-argument constructor means HTTP 200, an empty message and a response present.
 */
package com.quavivex.rest.framework.ressource;

public class ControllerProcessResult extends ProcessResult {
	private String response;
	private boolean isResponse;
	
	public ControllerProcessResult(String response) {
		this(200, "", response, true);
	}

	public ControllerProcessResult(int httpCode, String message, String response, boolean isResponse) {
		super(httpCode, message);
		this.response = response;
		this.isResponse = isResponse;
	}
	
	public String getResponse() {
		return response;
	}
	
	public boolean isResponse() {
		return isResponse;
	}
}
