/*
 * Base for mapped resources. It owns a per-instance attribute set that constructors add to and
 * that mappers copy into each response. Subclasses implement the three-argument mapper.
 */
package com.quavivex.rest.framework.ressource;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;

public abstract class AbstractRessource {
	private RessourceAttributes attributes = new RessourceAttributes();
	
	public final RessourceAttributes getRessourceAttributes() {
		return attributes;
	}

	public final Attribute[] getAttributes() {
		return attributes.get();
	}

	public final void addAttribute(Attribute attribute) {
		attributes.add(attribute);
	}

	public abstract ProcessResult mapper(MapContainer mapContainer, String pathInfo, QueryContainer qc) throws Exception;

	/**
	 * Maps with an empty query container, so query-driven options fall back to the mapper's
	 * defaults.
	 */
	public ProcessResult mapper(MapContainer mapContainer, String pathInfo) throws Exception {
		return mapper(mapContainer, pathInfo, new QueryContainer());
	}
}
