/*
 * Carries the controller resource that a parse produced. It uses the no-argument parent
 * constructor, so its return code stays -1 and isError reports false.
 */
package com.quavivex.rest.server.niagara;

import com.quavivex.rest.framework.ressource.AbstractControllerRessource;

public class ControllerParserResult extends ParserResult {

	private AbstractControllerRessource controller;
	
	public ControllerParserResult(AbstractControllerRessource controller) {
		this.controller = controller;
	}

	public AbstractControllerRessource getController() {
		return controller;
	}
}
