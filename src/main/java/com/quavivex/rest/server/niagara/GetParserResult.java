/*
 * Carries the resource that a GET parse resolved to. It is built with return code 200, so isError
 * reports false for it.
 */
package com.quavivex.rest.server.niagara;

import com.quavivex.rest.framework.ressource.AbstractRessource;

import javax.servlet.http.HttpServletResponse;

public class GetParserResult extends ParserResult {

	private AbstractRessource ressource;
	
	public GetParserResult(AbstractRessource ressource) {
		super(HttpServletResponse.SC_OK);
		this.ressource = ressource;
	}

	public AbstractRessource getRessource() {
		return ressource;
	}
}
