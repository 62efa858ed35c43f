/*
 * Converts a request body listing BACnet property references into BacnetPropertyElementDescriptor
 * objects, and turns descriptors that carry results back into a reference list. decode reads the
 * stream as UTF-8 and picks a JSON or XML parser from the MIME type. Parse errors that reach its
 * catch blocks produce a ControllerRequestDecodeResult with status 400 and a message, while
 * success returns the subclass holding the descriptors and the encode value. encode writes one
 * reference per object instance of each descriptor, taking values and error fields from parallel
 * arrays.
 */
package com.quavivex.rest.framework.representation;

import com.quavivex.rest.framework.ressource.ModelUtil;
import com.quavivex.rest.framework.ressource.device.shared.bacnetObjects.BacnetPropertyElementDescriptor;
import com.quavivex.rest.framework.util.DcRestUtil;
import com.quavivex.rest.framework.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import nanoxml.XMLElement;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Decodes property reference lists (XML or JSON) into BACnet property element descriptors
 * and encodes descriptors back into XML or JSON.
 */
public class PropertyListCodec {
	/**
	 * Successful decode result: the descriptors in input order and the encode value read from the
	 * request.
	 */
	public static class PropertyListDecodeResult extends ControllerRequestDecodeResult {
		public PropertyListDecodeResult(BacnetPropertyElementDescriptor[] propertyElements, String encode) {
			this.propertyElements = propertyElements;
			this.encode = encode;
		}
		
		public BacnetPropertyElementDescriptor[] getPropertyElements() {
			return propertyElements;
		}

		public String getEncode() {
			return encode;
		}

		private BacnetPropertyElementDescriptor[] propertyElements;
		private String encode;
	}
		
	public static ControllerRequestDecodeResult decode(InputStream in, String method, String mimeType) throws Exception {
		Vector propertiesVector = new Vector();
		String valueEncodeString = "";
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(in,"UTF-8"));
			// The MIME type is matched ignoring case; a type that is neither JSON, XML nor null
			// parses nothing and returns a result with no descriptors and an empty encode value.
			if ("application/json".equalsIgnoreCase(mimeType)) {
				String objectTypeS = null;
				String objectPropertyS = null;
				Number objectInstanceN = null;
				Number arrayIndexN = null;
				
				Number objectTypeN = null;
				Number objectPropertyN = null;
				
				Number priorityN = null;
				JSONParser parser=new JSONParser();
				JSONArray array = null;
				JSONObject objRoot = null;
				try {	
					// A parse error is only logged; objRoot stays null, so the next block fails
					// with NullPointerException and returns the 400 JSON syntax result.
					objRoot = (JSONObject)parser.parse(br);		
				} catch(ParseException pe) {

			         Log.e("RestAPI", "position: " + pe.getPosition(), pe);
				}
				try {
					// An empty encode value becomes "asn"; a missing one throws and returns 400.
					valueEncodeString = ((String)objRoot.get("encode")).length()==0?"asn":(String)objRoot.get("encode");
					array=(JSONArray)objRoot.get("propertyReferences");		
					for(int i=0;i<array.size();i++)
					{		 
					    JSONObject reference=(JSONObject)array.get(i);					
						objectTypeS = null;
						objectTypeN = null;
						objectPropertyS = null;
						objectPropertyN = null;
						try {
							// A string type is decapitalized, with an empty string becoming null;
							// a non-string type makes the cast throw and is read as a Number
							// instead, and a missing one leaves both forms null. property is
							// handled the same way, without decapitalizing.
							objectTypeS = ((String)reference.get("type")).length()==0?null:ModelUtil.decapitalize((String)reference.get("type"));
						} catch (Exception e){
							objectTypeN = (Number)reference.get("type");
						}
						
						try {
							objectPropertyS = ((String)reference.get("property")).length()==0?null:(String)reference.get("property");
						} catch (Exception e){
							objectPropertyN = (Number)reference.get("property");
						}
								
						// instance is required, and a missing one throws and gives 400; arrayIndex
						// and priority are optional and become -1 when absent.
						objectInstanceN = (Number)reference.get("instance");
						arrayIndexN = (Number)reference.get("arrayIndex");
						priorityN = (Number)reference.get("priority");					
						
						// JSON gives exactly one instance per reference, and the single value slot
						// starts as an empty string.
						int[] objectInstances = new int[1];				
						objectInstances[0]=objectInstanceN.intValue();								
						String[] property=new String[1];
						property[0]="";
						// The last argument is true only when the encode value equals "asn".
						BacnetPropertyElementDescriptor propertyElement=new BacnetPropertyElementDescriptor(objectTypeS,objectTypeN,objectInstances,objectPropertyS,objectPropertyN,arrayIndexN==null?-1:arrayIndexN.intValue(),priorityN==null?-1:priorityN.intValue(),property, valueEncodeString.equals("asn"));		
					
						propertiesVector.add(propertyElement);
					}
				} catch(Exception e){
					e.printStackTrace();
					return new ControllerRequestDecodeResult(400, "An error occured in the json syntax");
				}
			} else if (mimeType == null || mimeType.equalsIgnoreCase("application/xml")) { // Default is XML
				XMLElement propertiesElement = new XMLElement();
				propertiesElement.parseFromReader(br);
			
				// XML requires an encode attribute on the root; unlike JSON, an empty value is
				// kept as is.
				valueEncodeString = propertiesElement.getStringAttribute("encode");
				if (valueEncodeString == null) {
					throw new Exception("encode attribute not present");
				}
				
				Enumeration propertyElements = propertiesElement.enumerateChildren();
				while (propertyElements.hasMoreElements()) {
					XMLElement propertyElement = (XMLElement) propertyElements.nextElement();
					
					Number objectType = null;
					// The type is decapitalized and, when numeric, also parsed to an Integer; both
					// forms go to the descriptor, and property below is treated the same way.
					String strObjectType = ModelUtil.decapitalize(propertyElement.getStringAttribute("type"));
					if (DcRestUtil.isNumeric(strObjectType)) {
						objectType = Integer.parseInt(strObjectType);
					} 
					
					String objectInstances = propertyElement.getStringAttribute("instance");
					if (objectInstances == null) {
						throw new Exception("instance attribute not present");
					} else if (objectInstances.equals("*") == false && objectInstances.indexOf('-') >= 0) {
						throw new Exception("instance attribute invalid");
					}

					Number objectProperty = null;
					String strObjectProperty = ModelUtil.decapitalize(propertyElement.getStringAttribute("property"));
					if (DcRestUtil.isNumeric(strObjectProperty)) {
						objectProperty = Integer.parseInt(strObjectProperty);
					} 
					
					int arrayIndex = propertyElement.getIntAttribute("arrayIndex", -1);
					int priority = propertyElement.getIntAttribute("priority", -1);
					
					int[] instances = null;
					// "*" becomes an empty instance array; otherwise the value is split on commas,
					// so "3,7" gives {3, 7}. A non-numeric token throws NumberFormatException and
					// the outer catch returns 400.
					if (objectInstances.equals("*")) {
						instances = new int[0];
					} else {
						StringTokenizer t = new StringTokenizer(objectInstances, ",");
						instances = new int[t.countTokens()];
						for (int i=0, n=instances.length; i<n; i++) {
							instances[i] = Integer.parseInt(t.nextToken());
						}		
					}
					
					String[] property=new String[1];
					// The element's text content becomes the single value.
					property[0]=propertyElement.getContent();
					
					BacnetPropertyElementDescriptor xml_propertyElement=new BacnetPropertyElementDescriptor(strObjectType, objectType, instances,
							strObjectProperty,objectProperty,arrayIndex,priority,property, valueEncodeString.equals("asn"));		
					
					propertiesVector.add(xml_propertyElement);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The message adds the exception text and, when present, its cause's text; it says xml
			// content for both formats.
			return new ControllerRequestDecodeResult(400, "Error in " + method + " xml content:" + e.getMessage() + (e.getCause()==null?"":", " + e.getCause().getMessage()));
		} 		
		
		// Descriptors keep the order in which the references appeared.
		return new PropertyListDecodeResult((BacnetPropertyElementDescriptor[])propertiesVector.toArray(new BacnetPropertyElementDescriptor[propertiesVector.size()]),valueEncodeString);
	}

	public static String encode(BacnetPropertyElementDescriptor[] propertyDescs, String valueEncodeString, String mimeType) throws IOException {		
		String ret;
		// Only application/xml, ignoring case, gives XML; anything else gives JSON, and a null
		// mimeType throws here.
		if (mimeType.equalsIgnoreCase("application/xml")) {
			StringBuilder strBuf = new StringBuilder(160*propertyDescs.length);
			strBuf.append("<PropertyReferences encode=\"").append(escapeXml(valueEncodeString)).append("\">\n");
			
			for (int i=0, n=propertyDescs.length; i<n; i++) {
				BacnetPropertyElementDescriptor propertyDesc = propertyDescs[i];
				int[] objectInstances = propertyDesc.getObjectInstances();
				
				// One PropertyReference is written per object instance; j also indexes the error
				// message, class, code and value arrays, which must be at least as long as the
				// instance array.
				for (int j=0; j<objectInstances.length; j++) {
					strBuf.append("<PropertyReference type=\"").append(escapeXml(propertyDesc.getObjectType())).append("\" instance=\"")
						.append(propertyDesc.getObjectInstances()[j]).append("\" property=\"").append(escapeXml(propertyDesc.getPropertyName())).append("\"");
					
					// -1 means no array index, so the attribute is left out; empty error strings
					// likewise leave their attributes out.
					if (propertyDesc.getArrayIndex() != -1) {
						strBuf.append(" arrayIndex=\"").append(String.valueOf(propertyDesc.getArrayIndex())).append("\"");
					}
					
					String strError = propertyDesc.getErrorMessages()[j];
					if (!strError.equals("")) {
						strBuf.append(" error=\"").append(escapeXml(strError)).append("\"");
					}
					String errorClass = propertyDesc.getErrorClasses()[j];
					if (!errorClass.equals("")) {
						strBuf.append(" errorClass=\"").append(escapeXml(errorClass)).append("\"");
					}
					String errorCode = propertyDesc.getErrorCodes()[j];
					if (!errorCode.equals("")) {
						strBuf.append(" errorCode=\"").append(escapeXml(errorCode)).append("\"");
					}
					
					// The value becomes the element text, escaped like the attributes.
					strBuf.append(">").append(escapeXml(propertyDesc.getValues()[j])).append("</PropertyReference>\n");
				}
			}
			
			strBuf.append("</PropertyReferences>");
			ret = strBuf.toString();
		} else { // default JSON
			StringBuilder strBuf = new StringBuilder(160*propertyDescs.length);
			strBuf.append("[");
			for (int i=0, n=propertyDescs.length; i<n; i++) {
				BacnetPropertyElementDescriptor propertyDesc = propertyDescs[i];
				int[] objectInstances = propertyDesc.getObjectInstances();
				
				for (int j=0; j<objectInstances.length; j++) {
					// String.valueOf writes a null type or property name as the text null inside
					// the quotes.
					strBuf.append( "{\"type\":\"").append(JSONObject.escape(String.valueOf(propertyDesc.getObjectType()))).append("\",\"instance\":")
						.append(propertyDesc.getObjectInstances()[j]).append(",\"property\":\"").append(JSONObject.escape(String.valueOf(propertyDesc.getPropertyName()))).append("\"" );
					
					if (propertyDesc.getArrayIndex() != -1) {
						strBuf.append(",\"arrayIndex\":").append(String.valueOf(propertyDesc.getArrayIndex()));
					}
					
					String strError = propertyDesc.getErrorMessages()[j];
					if (!strError.equals("")) {
						strBuf.append( ",\"error\":\"").append(JSONObject.escape(strError)).append("\"");
					}
					String errorClass = propertyDesc.getErrorClasses()[j];
					if (!errorClass.equals("")) {
						strBuf.append( ",\"errorClass\":\"").append(JSONObject.escape(errorClass)).append("\"");
					}
					String errorCode = propertyDesc.getErrorCodes()[j];
					if (!errorCode.equals("")) {
						strBuf.append( ",\"errorCode\":\"").append(JSONObject.escape(errorCode)).append("\"");
					}
					
					// The value is written as a string under the key message.
					strBuf.append(",\"message\":\"").append(JSONObject.escape(String.valueOf(propertyDesc.getValues()[j]))).append("\"}");
					// Commas go between the instances of one descriptor and between descriptors,
					// but not after the last.
					if (j+1 < objectInstances.length) {
						strBuf.append(",");
					}
				}
				if (i+1 != propertyDescs.length) {
					strBuf.append(",");
				}
			}
			strBuf.append("]");
			
			ret = strBuf.toString();
		}
		return ret;
	}

	/**
	 * Replaces the five XML special characters with entities, so a<b becomes a&lt;b;
	 * String.valueOf turns null into the text null.
	 */
	private static String escapeXml(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
