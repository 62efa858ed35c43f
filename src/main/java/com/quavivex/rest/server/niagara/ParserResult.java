/*
 * Holds the HTTP status that a request parse yields, where -1 means no status was set; subclasses
 * add the parsed payload.
 */
package com.quavivex.rest.server.niagara;

import javax.servlet.http.HttpServletResponse;

public class ParserResult {

	private int httpReturnCode;
	
	public ParserResult() {
		this.httpReturnCode = -1;
	}
	
	public ParserResult(int httpReturnCode) {
		this.httpReturnCode = httpReturnCode;
	}
	
	public int getHttpReturnCode() {
		return httpReturnCode;
	}
	
	/**
	 * True only for a set code other than 200: -1 and 200 give false, and 404 gives true.
	 */
	public boolean isError() {
		return httpReturnCode != -1 && httpReturnCode != HttpServletResponse.SC_OK;
	}
	
	/**
	 * Shared instances, one per common status, for results that carry no payload.
	 */
	public static ParserResult OK = new ParserResult(HttpServletResponse.SC_OK);
	public static ParserResult BAD_REQUEST = new ParserResult(HttpServletResponse.SC_BAD_REQUEST);
	public static ParserResult INTERNAL_ERROR = new ParserResult(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
	public static ParserResult METHOD_NOT_ALLOWED = new ParserResult(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
	public static ParserResult NOT_FOUND = new ParserResult(HttpServletResponse.SC_NOT_FOUND);
}
