/*
 * Exposes named controller properties that the holder reads and writes. mapper reads the property
 * whose name the holder reports as current, returns 404 when that value is not implemented, and
 * otherwise puts it in the map and sets it as raw text. processControllerRequest writes a property
 * named by the last URI token, using the first line of the request body as the new value, and maps
 * the holder's answer to 200, 404 or 400.
 */
package com.quavivex.rest.framework.ressource;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.ValueMap;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PropertiesController extends AbstractControllerRessource
{
	public interface PropertiesControllerHolder
	{
		boolean isControllerProperty(String propertyName);
		String getCurrentPropertyName();
		Value getControllerPropertyValue(String propertyName);
		boolean setControllerPropertyValue(String propertyName, String value);
	}

	private PropertiesControllerHolder holder;
	
	public PropertiesController(PropertiesControllerHolder h)
	{
		addAttribute(EntityType.CONTROLLER);
		addAttribute(ProtocolVersion.V_1_0);
		holder = h;
	}
	
	private PropertiesControllerHolder getPropertyControllerHolder()
	{
		return holder;
	}

	@Override
	public ProcessResult mapper(MapContainer mapContainer, String pathInfo, QueryContainer qc)
	{
		return new AbstractMapper(mapContainer) {
			protected ProcessResult executeMapping_internal(AbstractRessource c, String pathInfo, QueryContainer qc) 
			{
				ValueMap propertyMap = this.getMapContainer().getDefaultPropertyMap();
				// The name comes from holder state, not from pathInfo, so the holder must already
				// know the targeted property before mapping runs.
				String name = getPropertyControllerHolder().getCurrentPropertyName();
				Value value = getPropertyControllerHolder().getControllerPropertyValue(name);
				
				// getControllerPropertyValue must return a non-null Value; an unimplemented one is
				// the only way to signal an unknown property here.
				if (!value.isImplemented()) return new ProcessResult(404, "Property does not exist");
				propertyMap.add(name, value);
				this.getMapContainer().setRawText(value.toString());

				return ProcessResult.OK;
			}
		}.executeMapping(this, pathInfo, qc);
	}

	@Override
	public ControllerProcessResult processControllerRequest(InputStream in, String method, String pathInfo, String contentType) throws Exception 
	{
		// For example "/x/props/speed" writes property "speed".
		String name = ModelUtil.lastUriToken(pathInfo);
		// Decodes the body as UTF-8. Only the first line is used, and an empty body gives a null
		// value that is passed on to the holder.
		BufferedReader br = new BufferedReader(new InputStreamReader(in , "UTF-8"));
		String value;
		try
		{
			value = br.readLine();
			boolean success = getPropertyControllerHolder().setControllerPropertyValue(name, value);
			// A false return from the holder gives 404 whether the property is missing or
			// read-only; the two cases are not told apart.
			if(success)
				return new ControllerProcessResult(200, "Value of property "+name+" modified", "", false);
			else
				return new ControllerProcessResult(404, "Property "+name+" does not exist or is not writable", "", false);	
		}
		catch(Exception e)
		{
			// Any exception from reading the body or from the holder becomes 400 "Invalid value",
			// whatever its cause.
			return new ControllerProcessResult(400, "Invalid value", "", false);	
		}
	}
	
}
