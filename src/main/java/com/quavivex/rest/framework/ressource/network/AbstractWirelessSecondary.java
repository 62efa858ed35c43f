/*
 * Describes a wireless secondary resource: subclasses supply isEnabled, and the inner SystemMapper
 * turns that value into a "secondary" entry of the container's default property map. The mapper
 * override builds a SystemMapper around this same resource and runs executeMapping on it.
 * addSecondary is the single place that writes the "dhcp" value, and both the inline layout and
 * the table layout from getMap use it.
 */
package com.quavivex.rest.framework.ressource.network;

import com.quavivex.rest.framework.representation.GenericMap;
import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.ValueMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ModelParameters;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.ProtocolVersion;
import com.quavivex.rest.framework.ressource.Value;

public abstract class AbstractWirelessSecondary extends AbstractRessource {

	/**
	 * Each instance is tagged with the wireless-secondary entity type and protocol version 1.0
	 * before any subclass constructor body runs.
	 */
	public AbstractWirelessSecondary() {
		this.addAttribute(EntityType.WIRELESS_SECONDARY);
		this.addAttribute(ProtocolVersion.V_1_0);
	}

	/**
	 * Supplies the value that addSecondary publishes under the "dhcp" key.
	 */
	public abstract Value isEnabled();

	@Override
	public ProcessResult mapper(MapContainer mapContainer, String path,
			QueryContainer params) throws Exception {
		// The mapper's stored resource and the ressource argument are both this object, so either
		// branch in executeMapping_internal reads the same instance.
		return new SystemMapper(mapContainer, this).executeMapping(this, path,
				params);
	}

	public class SystemMapper extends AbstractMapper {

		private AbstractWirelessSecondary aWirelessSecondary;

		public SystemMapper(MapContainer mapContainer,
				AbstractWirelessSecondary abstractWirelessSecondary) {
			super(mapContainer);
			aWirelessSecondary = abstractWirelessSecondary;
		}

		@Override
		public ProcessResult executeMapping_internal(AbstractRessource ressource,
				String path, QueryContainer params) {

			ProcessResult processResult = null;

			// A missing depth defaults to 0. Depth 2 or more selects the table layout from getMap;
			// 0, 1 or a negative value selects the inline map built below.
			int depth = params.getInt("depth", 0);
			AbstractWirelessSecondary secondary = (AbstractWirelessSecondary) ressource;

			// The raw text is the resource's toString and is set whatever the depth.
			this.getMapContainer().setRawText(secondary.toString());

			ValueMap propertyMap = this.getMapContainer()
					.getDefaultPropertyMap();
			ValueMap secondaryMap = new ValueMap("secondary",
					ModelParameters.NAME_VALUE_TITLE, "secondary",
					0);
			if (depth >= 2) {
				propertyMap.add("secondary", getMap(aWirelessSecondary));
			} else {
				addSecondary(secondary, secondaryMap);
				propertyMap.add("secondary", secondaryMap);
			}
			return ProcessResult.OK;
		}
	}

	/**
	 * Returns a new controller in non-write mode on each call; nothing is cached.
	 */
	public WirelessSecController getWirelessSecController() {
		return new WirelessSecController(this, false);
	}

	/**
	 * Always returns OK, and the shown callers do not read the result.
	 */
	private static ProcessResult addSecondary(
			AbstractWirelessSecondary secondary, ValueMap propertyMap) {
		propertyMap.add("dhcp", secondary.isEnabled());
		return ProcessResult.OK;
	}

	public static GenericMap getMap(AbstractWirelessSecondary ressourceSecondary) {
		AbstractWirelessSecondary secondary = ressourceSecondary;
		// Same content as the inline branch, but built with the TABLE_NAME_VALUE_PAIRS layout
		// where the inline map passes 0.
		ValueMap secondaryMap = new ValueMap("secondary",
				ModelParameters.NAME_VALUE_TITLE, "secondary", ValueMap.TABLE_NAME_VALUE_PAIRS);
		addSecondary(secondary, secondaryMap);
		return secondaryMap;
	}


}
