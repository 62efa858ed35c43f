/*
 * Base for mappers that fill a MapContainer from a resource. executeMapping copies the resource's
 * attribute set into the container before delegating to executeMapping_internal, so attributes
 * appear whatever the path.
 */
package com.quavivex.rest.framework.ressource;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;

public abstract class AbstractMapper {
	private MapContainer mapContainer;
	
	/**
	 * Leaves the container null, so getMapContainer returns null.
	 */
	public AbstractMapper() {
	}
	
	public AbstractMapper(MapContainer mapContainer) {
		this.mapContainer = mapContainer;
	}
	
	public MapContainer getMapContainer() {
		return mapContainer;
	}

	public ProcessResult executeMapping(AbstractRessource ressource, String pathInfo, QueryContainer qc) {
		ressource.getRessourceAttributes().addToMap(getMapContainer());
		
		return executeMapping_internal(ressource, pathInfo, qc);
	}
	
	protected abstract ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc);

}
