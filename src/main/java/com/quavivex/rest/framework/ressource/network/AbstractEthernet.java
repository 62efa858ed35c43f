/*
 * Base class for an Ethernet interface resource; subclasses supply DHCP state, addressing and DNS
 * values and persist them with save. mapper runs an inner SystemMapper that sets the raw text and
 * adds an "ethernet" name/value table to the default property map. addEthernet fills that table
 * for both mapper output and getMap. It adds six rows in order: dhcp, ipAddress, subnetMask,
 * gateway, primaryDns, secondaryDns.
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

public abstract class AbstractEthernet extends AbstractRessource {

	/**
	 * Tags each instance with the Ethernet entity type and the protocol version 1.0 attribute.
	 */
	public AbstractEthernet() {
		super();
		addAttribute(EntityType.ETHERNET);
		addAttribute(ProtocolVersion.V_1_0);
	}
	
	public abstract Value isDhcp();
	
	public abstract Value getIpAdress();
	
	public abstract Value getSubnetMask();
	
	public abstract Value getGateway();

	public abstract Value getPrimaryDns();
	
	public abstract Value getSecondaryDns();
	
	public abstract ProcessResult setDhcp(Boolean dhcp);
	
	public abstract ProcessResult setIpAddress(String ipAddress);
	
	public abstract ProcessResult setSubnetMask(String subnetMask);
	
	public abstract ProcessResult setGateway(String gateway);
	
	public abstract ProcessResult setPrimaryDns(String primaryDns);
	
	public abstract ProcessResult setSecondaryDns(String secondaryDns);
	
	public abstract ProcessResult save();
	
	@Override
	public ProcessResult mapper(MapContainer container, String pathInfo, QueryContainer qc) throws Exception {
		return this.new SystemMapper(container, this).executeMapping(this, pathInfo, qc);
	}
	
	public class SystemMapper extends AbstractMapper {
		private AbstractEthernet aEthernet;

		public SystemMapper (MapContainer mapContainer, AbstractEthernet abstractEthernet) {
			super(mapContainer);
			aEthernet = abstractEthernet;
		}

		@Override
		public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {
			// A missing depth counts as 0. At 2 or more, the table comes from getMap on the stored
			// instance; otherwise it comes from the ressource argument. The rows are identical
			// either way.
			int depth = qc.getInt("depth", 0);
			
			AbstractEthernet ethernet = (AbstractEthernet) ressource ;
			getMapContainer().setRawText(ethernet.toString());
			ValueMap propertyMap = getMapContainer().getDefaultPropertyMap();

			ValueMap ethernetMap = new ValueMap("ethernet", ModelParameters.NAME_VALUE_TITLE, "ethernet", ValueMap.TABLE_NAME_VALUE_PAIRS);
			if (depth  >= 2) { 
				propertyMap.add("ethernet", AbstractEthernet.getMap(aEthernet));
			} 
			else {
				addEthernet (ethernet, ethernetMap);
				propertyMap.add("ethernet", ethernetMap);
			}
			return ProcessResult.OK;
		}
	}
	
	/**
	 * Creates a new controller on every call.
	 */
	public EthernetController getEthernetController() {
		return new EthernetController(this, false);
	}

	/**
	 * Adds the getter results as returned, with no null checks or formatting; the keys, not the
	 * getter names, define the output, so renaming a key changes the representation.
	 */
	private static ProcessResult addEthernet(AbstractEthernet ethernet, ValueMap propertyMap) {
		propertyMap.add("dhcp", ethernet.isDhcp());
		propertyMap.add("ipAddress", ethernet.getIpAdress());
		propertyMap.add("subnetMask", ethernet.getSubnetMask());
		propertyMap.add("gateway", ethernet.getGateway());
		propertyMap.add("primaryDns", ethernet.getPrimaryDns());
		propertyMap.add("secondaryDns", ethernet.getSecondaryDns());
		
		return ProcessResult.OK;
	}
	

	/**
	 * Returns the same six-row table as a standalone map for embedding elsewhere.
	 */
	public static GenericMap getMap(AbstractEthernet ressourceEthernet) {
		AbstractEthernet ethernet =  ressourceEthernet;	
		ValueMap ethernetMap = new ValueMap("ethernet",ModelParameters.NAME_VALUE_TITLE, "ethernet", ValueMap.TABLE_NAME_VALUE_PAIRS);
		addEthernet (ethernet, ethernetMap);
		return ethernetMap;
	}

}
