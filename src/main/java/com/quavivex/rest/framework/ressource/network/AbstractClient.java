/*
 * Base class for a network client resource; subclasses supply the SSID and password and persist
 * them with save. mapper runs an inner SystemMapper that puts the raw text and a "client"
 * name/value table into the default property map. addClient fills that table both directly and
 * through getMap. The table holds the SSID under the key "networkName" and an "encryption"
 * sub-table.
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
import com.quavivex.rest.framework.ressource.objects.WPA2E;

public abstract class AbstractClient extends AbstractRessource implements ClientController.ClientControllerHolder {

	/**
	 * Tags each instance with the client entity type and the protocol version 1.0 attribute.
	 */
	public AbstractClient() {
		super();
		addAttribute(EntityType.CLIENT);
		addAttribute(ProtocolVersion.V_1_0);
	}
	
	public abstract Value getSSID();
	
	public abstract ProcessResult setSSID(String networkName);

	public abstract AbstractPassword getPassword();
	
	public abstract ProcessResult setPassword(AbstractPassword abstractPassword);
	
	public abstract ProcessResult save();
	
	@Override
	public ProcessResult mapper(MapContainer container, String pathInfo, QueryContainer qc) throws Exception {
		return this.new SystemMapper(container, this).executeMapping(this, pathInfo, qc);
	}
	
	public class SystemMapper extends AbstractMapper {
		private AbstractClient aClient;

		public SystemMapper (MapContainer mapContainer, AbstractClient abstractClient) {
			super(mapContainer);
			aClient = abstractClient;
		}

		@Override
		public ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {
			// A missing depth counts as 0. At depth 2 or more, the table is built via getMap on
			// the stored client; otherwise it is built directly from the ressource argument. The
			// layout is the same either way.
			int depth = qc.getInt("depth", 0);
			
			AbstractClient client = (AbstractClient) ressource ;
			getMapContainer().setRawText(client.toString());
			ValueMap propertyMap = getMapContainer().getDefaultPropertyMap();

			ValueMap clientMap = new ValueMap("client", ModelParameters.NAME_VALUE_TITLE, "client", ValueMap.TABLE_NAME_VALUE_PAIRS);
			if (depth  >= 2) { 
				propertyMap.add("client", AbstractClient.getMap(aClient));
			} 
			else {
				addClient (client, clientMap);
				propertyMap.add("client", clientMap);
			}
			return ProcessResult.OK;
		}
	}

	/**
	 * Creates a new controller on every call.
	 */
	public ClientController getClientController() {
		return new ClientController(this, false);
	}
	
	private static ProcessResult addClient(AbstractClient mesh, ValueMap propertyMap) {
		// The SSID is stored under the key "networkName", not "ssid".
		propertyMap.add("networkName", mesh.getSSID());
		
		ValueMap encryptionMap = new ValueMap("encryption", ModelParameters.NAME_VALUE_TITLE, 
				"encryption", ValueMap.TABLE_NAME_VALUE_PAIRS);
		AbstractPassword apwd = mesh.getPassword();
		// No password gives only type "None"; any password adds type and password rows.
		if (apwd == null) {
			encryptionMap.add("type" , new Value("None"));
		} else {			
			encryptionMap.add("type" , apwd.getName());		
			encryptionMap .add("password", apwd.getPassword());		
			
			// WPA2E passwords add three more rows: the eap value, the username and the phase2
			// value.
			if (apwd instanceof WPA2E) {				
				encryptionMap .add("eap", new Value(((WPA2E)apwd).getEap().getValue()));
				encryptionMap .add("username", ((WPA2E)apwd).getUsername());
				
				encryptionMap .add("phase2", new Value(((WPA2E)apwd).getPhase2().getValue()));
			}
		}
		propertyMap.add("encryption", encryptionMap);		
		return ProcessResult.OK;
	}

	public static GenericMap getMap(AbstractClient ressourceClient) {
		AbstractClient client =  ressourceClient;	
		ValueMap clientMap = new ValueMap("client",ModelParameters.NAME_VALUE_TITLE, "client", ValueMap.TABLE_NAME_VALUE_PAIRS);
		addClient (client, clientMap);
		return clientMap;
	}


}
