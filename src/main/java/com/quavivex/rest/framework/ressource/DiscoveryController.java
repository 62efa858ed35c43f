/*
 * Serves a discovery process as a controller resource, with all real work done by the
 * DiscoveryControllerHolder. Reads go through mapper, which wraps executeInternalMapping in an
 * anonymous AbstractMapper. executeInternalMapping chooses a response by comparing the last one or
 * two URI tokens with controllerToken. Writes go to processControllerRequest, which starts
 * discovery. The holder is the only shared state: it supplies the current state for reads and
 * carries out the start action for writes.
 */
package com.quavivex.rest.framework.ressource;

import com.quavivex.rest.framework.representation.GenericMap;
import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.ValueMap;

import java.io.InputStream;

public class DiscoveryController extends AbstractControllerRessource
{
	public interface DiscoveryControllerHolder
	{
		void startDiscover();
		Value getState();
	}

	private DiscoveryControllerHolder holder;
	/**
	 * Path segment that names this controller; every routing decision compares URI tokens against
	 * it, so it must match the segment used in the request path.
	 */
	private String controllerToken;
	
	public DiscoveryController(DiscoveryControllerHolder holder, String controllerToken)
	{
		addAttribute(EntityType.CONTROLLER);
		addAttribute(ProtocolVersion.V_1_0);
		this.holder = holder;
		this.controllerToken =  controllerToken;
	}
	
	@Override
	public ProcessResult mapper(MapContainer mapContainer, String pathInfo, QueryContainer qc)
	{
		return new AbstractMapper(mapContainer) {
			protected ProcessResult executeMapping_internal(AbstractRessource c, String pathInfo, QueryContainer qc) {
				return executeInternalMapping(this.getMapContainer(), c, pathInfo, qc);
			}
		}.executeMapping(this, pathInfo, qc);
	}

	/**
	 * The start link is built from the incoming path, so pathInfo "/x/disc" yields an href of
	 * "/x/disc/start".
	 */
	public void mapController(GenericMap propertyMap, String pathInfo)
	{
		Value value = holder.getState();
		propertyMap.add("state", value);
		propertyMap.add("start", new Hyperlink("start", pathInfo + "/start"));
	}
	
	public ProcessResult executeInternalMapping(MapContainer mapContainer, AbstractRessource c, String pathInfo, QueryContainer qc)
	{
		ValueMap propertyMap = mapContainer.getDefaultPropertyMap();

		// With controllerToken "disc": "/x/disc" maps the state and start link; "/x/disc/state"
		// puts the state in the map and also sets it as raw text; "/x/disc/start" maps nothing but
		// still returns OK; any other path returns 404.
		if (ModelUtil.lastUriToken(pathInfo).equals(controllerToken))
			mapController(propertyMap, pathInfo);
		else if (ModelUtil.previousToLastUriToken(pathInfo).equals(controllerToken) && ModelUtil.lastUriToken(pathInfo).equals("state"))
		{
			Value value = holder.getState();
			propertyMap.add("state", value);
			mapContainer.setRawText(value.toString());
		}
		else if (ModelUtil.previousToLastUriToken(pathInfo).equals(controllerToken) && ModelUtil.lastUriToken(pathInfo).equals("start"))
		{
			// Discovery is started by processControllerRequest
		}
		else
			return new ProcessResult(404);

		return ProcessResult.OK;
	}

	@Override
	public ControllerProcessResult processControllerRequest(InputStream in, String method, String pathInfo, String contentType) throws Exception
	{
		// The stream, method, path and content type are not read, so every request starts
		// discovery and reports 200.
		holder.startDiscover();
		return new ControllerProcessResult(200, "Discovery started", "", false);
	}
}
