/*
 * Handles requests for a wireless client. A path whose last token is "scan" hands discovery to the
 * client in the requested format. Any other path parses an XML or JSON body into an SSID and an
 * optional password object: WPA2, WPA2E with username, EAP and phase 2, or none for an open
 * network. It then checks the characters of the SSID and, unless the network is open, the
 * password's characters and length. Finally it sets the SSID and password and saves, returning the
 * first failing result. An unsupported content type gets a 400 in both branches.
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
import com.quavivex.rest.framework.ressource.ModelUtil;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.objects.AbstractPassword;
import com.quavivex.rest.framework.ressource.objects.WPA2;
import com.quavivex.rest.framework.ressource.objects.WPA2E;
import com.quavivex.rest.framework.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class ClientController extends AbstractControllerRessource {

	private AbstractClient abstractClient;
	private boolean write;

	/**
	 * Discovery callback shape: takes a content type string and returns a complete controller
	 * response.
	 */
	public interface ClientControllerHolder {
		ControllerProcessResult discover(String format);
	}

	public ClientController(AbstractClient toClient, boolean isWrite) {
		this.write = isWrite;
		this.abstractClient = toClient;
	}

	@Override
	public ProcessResult mapper(MapContainer mapContainer, String path,
			QueryContainer qc) throws Exception {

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
		// When the last URI token is scan, the body is never read and discovery replaces
		// configuration.
		if (ModelUtil.lastUriToken(path).equals("scan")) {

			if (contentType.equals("application/xml")) {
				return abstractClient.discover("application/xml");
			} else if (contentType.equals("application/json")) {
				return abstractClient.discover("application/json");
			} else {
				// This 400 body is a JSON string built by hand, unlike the plain messages used
				// elsewhere.
				StringBuilder sb = new StringBuilder();
				sb.append("{").append(
						"\"code\":400, \"message\":\"The content type is not supported.\"}");
				return new ControllerProcessResult(400, sb.toString(), "", false);
			}
		} else {
			Boolean encoding = false;
			ProcessResult pr = ProcessResult.OK;
			AbstractPassword ap = null;

			String encryptionType = null;
			String password = null;

			String username = null;

			XMLElement rootElement;
			String networkName = null;
			AbstractPassword.EAP eap = null;
			AbstractPassword.Phase2 phase2 = null;

			// The body is always decoded as UTF-8, whatever charset the client declared.
			BufferedReader br = new BufferedReader(new InputStreamReader(postdata,
					"UTF-8"));

			if (contentType.equals("application/xml")) {
				encoding = true;
				try {
					XMLElement xml = new XMLElement();
					xml.parseFromReader(br);

					Enumeration rootElements = xml.enumerateChildren();
					while (rootElements.hasMoreElements()) {
						rootElement = (XMLElement) rootElements.nextElement();

						// Children with other names are skipped, and a repeated element overwrites
						// the earlier value.
						if (rootElement.getName().equals("NetworkName")) {
							// if SSID empty
							networkName = rootElement.getContent().isEmpty() ? null
									: rootElement.getContent();
						} else if (rootElement.getName().equals("Encryption")) {
							Enumeration encryptionElements = rootElement
									.enumerateChildren();
							while (encryptionElements.hasMoreElements()) {
								XMLElement encryptionElement = (XMLElement) encryptionElements
										.nextElement();
								if (encryptionElement.getName().equals("Type")) {
									// if type empty
									encryptionType = encryptionElement.getContent()
											.isEmpty() ? null : encryptionElement
											.getContent();
								} else if (encryptionElement.getName().equals(
										"Password")) {
									password = encryptionElement.getContent()
											.isEmpty() ? null : encryptionElement
											.getContent();
								} else if (encryptionElement.getName().equals(
										"Username")) {
									username = encryptionElement.getContent()
											.isEmpty() ? null : encryptionElement
											.getContent();
								} else if (encryptionElement.getName().equals("Eap")) {
									// Only IllegalArgumentException is turned into a 400 here; any
									// other exception leaves the method.
									try {
										eap = AbstractPassword.EAP.getEnum(
												encryptionElement.getContent());
									} catch (IllegalArgumentException e) {
										Log.e("RestAPI", "EAP value doesn't exist.", e);
										return new ControllerProcessResult(400,
												"EAP value doesn't exist.", "",
												false);
									}

								} else if (encryptionElement.getName().equals(
										"Phase2")) {
									try {
										phase2 = AbstractPassword.Phase2.getEnum(
												encryptionElement.getContent());

									} catch (IllegalArgumentException e) {
										Log.e("RestAPI", "Phase2 value doesn't exist.", e);
										return new ControllerProcessResult(400,
												"Phase2 value doesn't exist.", "",
												false);
									}

								}
							}

							// Decided after all Encryption children are read. WPA2 wraps only the
							// password, WPA2E also takes username, EAP and phase 2 (null if
							// absent), OPEN leaves ap null, and a missing or unknown type is
							// rejected.
							if (!AbstractPassword.EncryptionType.WPA2.getValue()
									.equals(encryptionType)) {
								if (AbstractPassword.EncryptionType.WPA2E.getValue()
										.equals(encryptionType)) {
									ap = new WPA2E(password, username, eap, phase2);
								} else if (AbstractPassword.EncryptionType.OPEN.getValue()
										.equals(encryptionType)) {
									ap = null;
								} else {
									return new ControllerProcessResult(400,
											"The encryption type is wrong", "",
											false);
								}
							} else {
								ap = new WPA2(password);
							}
						}

					}

				} catch (XMLParseException xmle) {
					// Malformed XML returns a 400 whose text is the parser message.
					Log.e("RestAPI", xmle.getMessage(), xmle);
					return new ControllerProcessResult(400, xmle.getMessage(), "",
							false);
				}

			} else if (contentType.equals("application/json")) {
				encoding = true;
				JSONParser parser = new JSONParser();
				JSONObject jsonObject = null;
				try {
					// On a parse failure jsonObject stays null, so the first get below throws and
					// the catch answers with the Json syntax 400.
					jsonObject = (JSONObject) parser.parse(br);
				} catch (ParseException pe) {
					Log.e("RestAPI", "position: " + pe.getPosition(), pe);
				}

				try {
					// A missing key or non-string value throws and ends in the generic 400. An
					// empty string becomes null.
					networkName = ((String) jsonObject.get("networkName")).isEmpty()
							? null : (String) jsonObject.get("networkName");

					// -- Json group encryption
					JSONObject joEncryption = (JSONObject) jsonObject
							.get("encryption");
					// if type empty
					encryptionType = ((String) joEncryption.get("type")).isEmpty()
							? null : (String) joEncryption.get("type");

					// if password empty
					password = ((String) joEncryption.get("password")).isEmpty()
							? null : (String) joEncryption.get("password");

					// Only the WPA2E branch reads username, eap and phase2. Whatever getEnum
					// throws ends in the Json syntax 400 rather than a specific message.
					if (encryptionType.equals(
							AbstractPassword.EncryptionType.WPA2E.getValue())) {

						// if username empty
						username = ((String) joEncryption.get("username")).isEmpty()
								? null : (String) joEncryption.get("username");

						eap = AbstractPassword.EAP
								.getEnum((String) joEncryption.get("eap"));

						phase2 = AbstractPassword.Phase2
								.getEnum((String) joEncryption.get("phase2"));

						ap = new WPA2E(password, username, eap, phase2);
					} else if (encryptionType.equals(
							AbstractPassword.EncryptionType.WPA2.getValue())) {
						ap = new WPA2(password);
					} else if (encryptionType.equalsIgnoreCase("none")) {
						ap = null;
					} else {
						return new ControllerProcessResult(400,
								"The encryption type is wrong", "", false);
					}
				} catch (Exception e) {
					Log.e("RestAPI", e.getMessage(), e);
					return new ControllerProcessResult(400,
							"An error occured in the Json syntax.", "", false);
				}

			}

			// Only XML or JSON bodies set encoding.
			if (encoding) {
				Log.d("RestAPI", "Set data: NetworkName " + networkName);
				Log.d("RestAPI", "Set encryption: Type " + encryptionType + "|| pwd :"
						+ (password != null ? "****" : null) + " || username : " + username + " || eap : "
						+ eap + " || phase2 : " + phase2);

				if (networkName != null) {
					// The SSID is checked first. An open network, given as none or the OPEN value,
					// skips both password checks.
					if (NetworkUtil.isUnauthorizedCharPresent(networkName)) {
						return new ControllerProcessResult(400,
							"The network name is invalid. The characters \", <, >, ' and &, are not allowed.", "",
							false);
					}else {
						//an open network has no password to check
						if("none".equalsIgnoreCase(encryptionType) || AbstractPassword.EncryptionType.OPEN.getValue().equals(encryptionType)) {
							//do nothing.	
						} else {
							
							// The character check comes before the length check, so a password
							// with a forbidden character gets that message whatever its length.
							if(NetworkUtil.isUnauthorizedCharPresent(password)) {
								return new ControllerProcessResult(400,
									"The password is invalid. The characters \", <, >, ' and &, are not allowed.", "",
									false);
							}else if (!NetworkUtil.isPasswordSizeValid(password)) {
								return new ControllerProcessResult(400,
										"The password is not correct. ( >6 and <64 )",
										"", false);
							}
						}

					
						// networkName is non-null throughout this block, so both setters always
						// run, and setPassword receives null for an open network.
						if (networkName != null) {
							pr = abstractClient.setSSID(networkName);
						}
				
						// A failure is returned cast to ControllerProcessResult, so the client
						// setters must report errors with that type.
						if (!pr.isOk()) {
							return (ControllerProcessResult) pr;
						}
						
						if (networkName != null) {
							pr = abstractClient.setPassword(ap);
						}
		
		
						if (!pr.isOk()) {
							return (ControllerProcessResult) pr;
						}
		
						// save is reached only after both setters returned OK.
						pr = abstractClient.save();
						if (!pr.isOk()) {
							return (ControllerProcessResult) pr;
						}
						return new ControllerProcessResult(200, "Post Success", "", true);
					}
		
				} else {
					// A missing or empty SSID is rejected before any value is validated or set.
					return new ControllerProcessResult(400, "The SSID can't be null.",
							"", false);
				}

			} else {
				// Unsupported content types get a plain-text 400, unlike the JSON-formatted body
				// of the scan branch.
				return new ControllerProcessResult(400,
						"The content type is not supported.", "", false);
			}
		}
	}
}
