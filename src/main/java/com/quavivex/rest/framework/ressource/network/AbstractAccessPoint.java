/*
 * Base class for an access-point resource; subclasses supply the network name, password and
 * advanced settings and persist them with save. mapper builds an inner SystemMapper tied to this
 * instance. That mapper writes the resource's raw text and an "accessPoint" name/value table into
 * the container's default property map. addAccessPoint builds the table for both mapper output and
 * getMap: networkName, an "encryption" sub-table, and an "advanced" sub-table holding the channel
 * number and Wi-Fi mode.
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
import com.quavivex.rest.framework.ressource.objects.AbstractPassword;
import com.quavivex.rest.framework.ressource.objects.Advanced;

public abstract class AbstractAccessPoint extends AbstractRessource {

	/**
	 * Tags each instance with the access-point entity type and the protocol version 1.0 attribute.
	 */
	public AbstractAccessPoint() {
		super();
		addAttribute(EntityType.ACCESS_POINT);
		addAttribute(ProtocolVersion.V_1_0);
	}
	
	public abstract Value getNetworkName();
	
	public abstract ProcessResult setNetworkName(String networkName);
	
	public abstract AbstractPassword getPassword();
	
	public abstract ProcessResult setPassword(AbstractPassword abstractPassword);
	
	public abstract Advanced getAdvanced();
		
	public abstract ProcessResult setAdvanced(Advanced advanced);
	
	public abstract ProcessResult save();
	
	@Override
	public ProcessResult mapper(MapContainer container, String pathInfo, QueryContainer qc) throws Exception {
		return this.new SystemMapper(container, this).executeMapping(this, pathInfo, qc);
	}
	
	public class SystemMapper extends AbstractMapper {
		private AbstractAccessPoint aAccessPoint;

		public SystemMapper (MapContainer mapContainer, AbstractAccessPoint abstractAccessPoint) {
			super(mapContainer);
			aAccessPoint = abstractAccessPoint;
		}

		@Override
		public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {
			// A missing depth parameter counts as 0. From 2 up, the table comes from getMap on the
			// instance held by the mapper; below that, it is built from the ressource argument.
			// Both give the same layout.
			int depth = qc.getInt("depth", 0);
			
			AbstractAccessPoint accessPoint = (AbstractAccessPoint) ressource ;
			getMapContainer().setRawText(accessPoint.toString());
			ValueMap propertyMap = getMapContainer().getDefaultPropertyMap();

			ValueMap accessPointMap = new ValueMap("accessPoint", ModelParameters.NAME_VALUE_TITLE, "accessPoint", ValueMap.TABLE_NAME_VALUE_PAIRS);
			if (depth  >= 2) { 
				propertyMap.add("accessPoint", AbstractAccessPoint.getMap(aAccessPoint));
			} 
			else {
				addAccessPoint (accessPoint, accessPointMap);
				propertyMap.add("accessPoint", accessPointMap);
			}
			return ProcessResult.OK;
		}
	}

	/**
	 * Returns a new controller on each call, not a cached one.
	 */
	public AccessPointController getAccessPointController() { 
		return new AccessPointController(this, false);
	}
	
	/**
	 * With no password, the encryption table holds only type "None", so the password row appears
	 * only when a password object exists.
	 */
	private static ProcessResult addAccessPoint(AbstractAccessPoint accessPoint, ValueMap propertyMap) {
		propertyMap.add("networkName", accessPoint.getNetworkName());
		
		ValueMap encryptionMap = new ValueMap("encryption", ModelParameters.NAME_VALUE_TITLE, 
				"encryption", ValueMap.TABLE_NAME_VALUE_PAIRS);
		AbstractPassword apwd = accessPoint.getPassword();
		if (apwd == null) {
			encryptionMap.add("type" , new Value("None"));
		} else {
			encryptionMap.add("type" , apwd.getName());		
			encryptionMap .add("password", apwd.getPassword());		
		}
		propertyMap.add("encryption", encryptionMap);
		
		ValueMap advancedMap = new ValueMap("advanced", ModelParameters.NAME_VALUE_TITLE, 
				"advanced", ValueMap.TABLE_NAME_VALUE_PAIRS);
		
		ValueMap channelNumberMap = new ValueMap("channelNumber", ModelParameters.NAME_VALUE_TITLE, 
				"channelNumber", ValueMap.TABLE_NAME_VALUE_PAIRS);
		// There is no null check here: getAdvanced and its channel number must be non-null, or
		// this throws NullPointerException.
		Advanced adv = accessPoint.getAdvanced();
		channelNumberMap.add("id", adv.getChannelNumber().getId());
		channelNumberMap.add("value", adv.getChannelNumber().getValue());
		advancedMap.add("channelNumber", channelNumberMap);
		advancedMap.add("wifiMode", adv.getWifiMode());

		
		propertyMap.add("advanced", advancedMap);
		
		return ProcessResult.OK;
	}

	/**
	 * Builds a standalone table that can be embedded elsewhere, as in the depth 2 branch above.
	 */
	public static GenericMap getMap(AbstractAccessPoint abstractAccessPoint) {
		AbstractAccessPoint accessPoint =  abstractAccessPoint;	
		ValueMap accessPointMap = new ValueMap("accessPoint",ModelParameters.NAME_VALUE_TITLE, "accessPoint", ValueMap.TABLE_NAME_VALUE_PAIRS);
		addAccessPoint (accessPoint, accessPointMap);
		return accessPointMap;
	}

}
