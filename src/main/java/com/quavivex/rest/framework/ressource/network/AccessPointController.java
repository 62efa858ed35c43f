/*
 * Handles a request that reconfigures an access point. The body is read as UTF-8 and parsed as XML
 * or JSON, chosen by content type, into an SSID, a WPA2 password object and advanced settings
 * (channel number and wifi mode). Shared checks then require an SSID, reject forbidden characters
 * and test the password length. The access point then receives the name, password and advanced
 * settings in that order and is saved, and processing stops at the first result that is not OK.
 * Other content types get a 415, and the mapper contributes no properties.
 */
package com.quavivex.rest.framework.ressource.network;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import nanoxml.XMLElement;
import nanoxml.XMLParseException;
import com.quavivex.rest.framework.ressource.AbstractControllerRessource;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.ControllerProcessResult;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.objects.AbstractPassword;
import com.quavivex.rest.framework.ressource.objects.Advanced;
import com.quavivex.rest.framework.ressource.objects.WPA2;
import com.quavivex.rest.framework.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class AccessPointController extends AbstractControllerRessource {

	/**
	 * Target whose setters and save receive the parsed configuration.
	 */
	private AbstractAccessPoint abstractAccessPoint;
	private boolean write;

	public AccessPointController(AbstractAccessPoint toAp, boolean isWrite) {
		this.abstractAccessPoint = toAp;
		this.write = isWrite;
	}

	@Override
	public ProcessResult mapper(MapContainer mapContainer, String path,
			QueryContainer qc) throws Exception {

		// The anonymous mapper writes nothing into the container and always returns OK.
		return new AbstractMapper(mapContainer) {

			@Override
			protected ProcessResult executeMapping_internal(
					AbstractRessource ressource, String path, QueryContainer qc) {
				return ProcessResult.OK;
			}
		}.executeMapping(this, path, qc);
	}

	@Override
	public ControllerProcessResult processControllerRequest(InputStream postdata,
			String method, String path, String contentType) throws Exception {
		ProcessResult pr = ProcessResult.OK;
		// Set only for the two supported content types; at the end it decides between validating
		// and applying, or the 415 reply.
		Boolean encoding = false;
		AbstractPassword ap = null;

		String encryptionType = null;
		String password = null;

		String username = null;
		String eap = null;
		String phase2 = null;

		XMLElement rootElement;
		String networkName = null;
		// Stays 0 when no channel is given, and an empty XML ChannelNumber element still stores
		// channel 0 in advanced.
		int idChannelNum = 0;
		String channelWidth = null;
		Advanced.WifiMode wifiMode = null;
		// Created up front, so advanced is never null and setAdvanced is called even when the body
		// has no advanced settings.
		Advanced advanced = new Advanced();

		BufferedReader br = new BufferedReader(new InputStreamReader(postdata,
				"UTF-8"));

		// contentType is compared exactly, so a value carrying parameters such as a charset suffix
		// matches neither branch and gets the 415.
		if (contentType.equals("application/xml")) {
			encoding = true;
			try {
				XMLElement xml = new XMLElement();
				xml.parseFromReader(br);

				Enumeration rootElements = xml.enumerateChildren();
				while (rootElements.hasMoreElements()) {
					rootElement = (XMLElement) rootElements.nextElement();

					// Children with other names are skipped, and a repeated element overwrites the
					// earlier value.
					if (rootElement.getName().equals("NetworkName")) {
						//if SSID empty
						networkName = rootElement.getContent().isEmpty() ? null
								: rootElement.getContent();
					} else if (rootElement.getName().equals("Encryption")) {
						// The type is judged only after all Encryption children are read, so Type
						// may follow Password. A missing or empty Type leaves encryptionType null,
						// which gets the wrong-type reply.
						Enumeration encryptionElements = rootElement
								.enumerateChildren();
						while (encryptionElements.hasMoreElements()) {
							XMLElement encryptionElement = (XMLElement) encryptionElements
									.nextElement();
							if (encryptionElement.getName().equals("Type")) {
								//if type empty
								encryptionType = encryptionElement.getContent()
										.isEmpty() ? null : encryptionElement
										.getContent();
							} else if (encryptionElement.getName().equals(
									"Password")) {
								password = encryptionElement.getContent()
										.isEmpty() ? null : encryptionElement
										.getContent();
							}
						}	
						
						//only WPA2 is accepted for the access point
						if("WPA2".equals(encryptionType)){
							ap = new WPA2(password);
						}else if("WPA2E".equals(encryptionType)) {
							return new ControllerProcessResult(400,
									"WPA2E is not supported.", "",
									false);
						}
						else if("none".equals(encryptionType)) {
							return new ControllerProcessResult(400,
									"The network need an encryption.", "",
									false);
						}
						else {
							return new ControllerProcessResult(400,
									"The encryption type is wrong", "",
									false);
						}

					} else if (rootElement.getName().equals("Advanced")) {
						Enumeration advancedElements = rootElement
								.enumerateChildren();
						while (advancedElements.hasMoreElements()) {
							XMLElement advancedElement = (XMLElement) advancedElements
									.nextElement();
							if (advancedElement.getName().equals("ChannelNumber")) {
								if(!advancedElement.getContent().isEmpty()) {
									// A non-numeric value throws NumberFormatException, which the
									// catch below turns into a 400 carrying the exception message.
									idChannelNum = Integer.parseInt(advancedElement.getContent());	
								}								
								Advanced.ChannelNumber cn = new Advanced.ChannelNumber();
								cn.setId(idChannelNum);
								advanced.setChannelNumber(cn);
							} else if (advancedElement.getName().equals(
									"WifiMode")) {

								try {
									// Any exception from getEnum, for example on an unknown mode,
									// becomes a 400 and stops processing.
									wifiMode = Advanced.WifiMode.getEnum(advancedElement.getContent());
									advanced.setWifiMode(wifiMode);
								} catch (Exception e) {
									Log.e("RestAPI", "The wifi mode is not correct", e);
									return new ControllerProcessResult(400,
											"The wifi mode is not correct.", "",
											false);
								}
							}
						}
					}

				}

			} catch (XMLParseException | NumberFormatException xmle) {
				// XML syntax errors and bad channel numbers share this 400 reply, which uses the
				// exception message as its text.
				Log.e("RestAPI", xmle.getMessage(), xmle);
				return new ControllerProcessResult(400, xmle.getMessage(), "",
						false);
			}

		} else if (contentType.equals("application/json")) {
			encoding = true;
			JSONParser parser = new JSONParser();
			JSONObject jsonObject = null;
			try {
				// On a parse failure only the position is logged and jsonObject stays null, so the
				// first get below throws and the outer catch answers with the Json syntax 400.
				jsonObject = (JSONObject) parser.parse(br);
			} catch (ParseException pe) {
				Log.e("RestAPI", "position: " + pe.getPosition(), pe);
			}

			try {
				// A missing key yields null and a non-string value a ClassCastException, and both
				// reach the catch-all as a 400. Empty strings become null.
				networkName = ((String) jsonObject.get("networkName")).isEmpty() ? null
						: (String) jsonObject.get("networkName");

				// -- Json group encryption
				JSONObject joEncryption = (JSONObject) jsonObject.get("encryption");
				// if type empty
				encryptionType = ((String) joEncryption.get("type")).isEmpty() ? null
						: (String) joEncryption.get("type");
				
				// if password empty
				password = ((String) joEncryption.get("password")).isEmpty() ? null
						: (String) joEncryption.get("password");
				//only WPA2 is accepted for the access point
				if(encryptionType.equals("WPA2E")) {
					// Any type other than WPA2 or WPA2E, including none, gets the needs-encryption
					// message.
					return new ControllerProcessResult(400,
							"WPA2E is not supported.", "",
							false);
				}
				else if(encryptionType.equals("WPA2")){
					ap = new WPA2(password);
				}
				else {
					return new ControllerProcessResult(400,
							"The network need an encryption.", "",
							false);
				}
				
				// -- Json group advanced
				JSONObject joAdvanced = (JSONObject) jsonObject.get("advanced");
							
				//channelNumber
				 idChannelNum = ((Number) joAdvanced.get("channelNumber")).intValue();
				 // channelNumber is required in JSON: a missing value throws above and ends in the
				 // Json syntax 400. intValue truncates a fractional number, so 6.7 becomes channel
				 // 6.
				 Advanced.ChannelNumber cn = new Advanced.ChannelNumber();
				 cn.setId(idChannelNum);
				 advanced.setChannelNumber(cn);
			
				// An empty wifiMode is passed to getEnum as null. Whatever getEnum throws gets the
				// wifi-mode 400 instead of the generic one.
				try {
					//wifiMode
					wifiMode = Advanced.WifiMode.getEnum(((String) joAdvanced.get("wifiMode")).isEmpty() ? null
							: (String) joAdvanced.get("wifiMode"));
					advanced.setWifiMode(wifiMode);
				} catch (Exception e) {
					Log.e("RestAPI", "The wifi mode is not correct", e);
					return new ControllerProcessResult(400,
							"The wifi mode is not correct.", "",
							false);
				}

			} catch (Exception e) {
				Log.e("RestAPI", e.getMessage(), e);
				return new ControllerProcessResult(400,
						"An error occured in the Json syntax.", "",
						false);
			}

		}

		// From here the order is validation first, then the setters, then save.
		if (encoding) {
			Log.d("RestAPI", "Set data: NetworkName " + networkName);
			// The password is logged as **** whenever it is present.
			Log.d("RestAPI", "Set encryption: Type " + encryptionType + "|| pwd :"
					+ (password != null ? "****" : null) + " || username : " + username + " || eap : "
					+ eap + " || phase2 : " + phase2);
			Log.d("RestAPI", "Set advanced: ChannelNumbers " + idChannelNum
					+ "|| ChannelWidth :" + channelWidth + " || WifiMode : "
					+ wifiMode);

			// Checked before the character tests.
			if (networkName == null) {
				return new ControllerProcessResult(400,
						"The SSID can't be null.", "",
						false);
			}
			

			
		    // A forbidden character in either value rejects the request before anything is written
		    // to the access point.
		    if(NetworkUtil.isUnauthorizedCharPresent(password) || NetworkUtil.isUnauthorizedCharPresent(networkName)) {
		    		return new ControllerProcessResult(400,
					"The password or network name is invalid. The characters \", <, >, ' and &, are not allowed.", "",
					false);
		    }
		
		
			// The size rule lives in NetworkUtil; the message states the accepted range.
			if (!NetworkUtil.isPasswordSizeValid(password)) {
				return new ControllerProcessResult(400,
						"The password is not correct. ( >6 and <64 )",
						"", false);
			}

			// networkName is known to be non-null here, so the setter always runs.
			if (networkName != null) {
				pr = abstractAccessPoint.setNetworkName(networkName);
			}

			// A failure is returned cast to ControllerProcessResult, so the setters must report
			// errors with that type.
			if (!pr.isOk()) {
				return (ControllerProcessResult) pr;
			}

			// ap stays null when the XML body has no Encryption element, and then setPassword is
			// not called.
			if (ap != null) {
				pr = abstractAccessPoint.setPassword(ap);
			}

			if (!pr.isOk()) {
				return (ControllerProcessResult) pr;
			}
			
			if(advanced != null) {
				pr = abstractAccessPoint.setAdvanced(advanced);
			}
			
			if(! pr.isOk()) {
				return (ControllerProcessResult) pr;
			}

			// save is reached only when every earlier setter returned OK.
			pr = abstractAccessPoint.save();
			if (!pr.isOk()) {
				return (ControllerProcessResult) pr;
			}

			return new ControllerProcessResult(200, "Post Success", "",
					true);

		} else {
			// Reached for any content type other than the two exact matches above.
			return new ControllerProcessResult(415,
					"The content type is not supported.", "", false);
		}

	}
}
