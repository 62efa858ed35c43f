/*
 * Turns a MapContainer into HTML, JSON or XML text, or passes its raw text through unchanged. Each
 * encode call runs openEncode to set up the output target, lets each selected map append itself
 * through GenericMap.encode, then runs closeEncode to serialize and finish. The JSON and XML
 * targets live in static fields that the maps receive as arguments, so the open, map and close
 * steps must run in that order within one call. encode is synchronized on the class, so two encode
 * calls do not use those fields at once; the MapWriter and StringBuilder overloads follow the same
 * steps.
 */
package com.quavivex.rest.framework.representation;

import com.quavivex.rest.framework.ressource.ModelUtil;
import com.quavivex.rest.framework.util.Log;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Encodes a map container as HTML, JSON or XML.
 *
 */
public class MapEncoder {
	
	/**
	 * Per-call output targets: openEncode creates the root element or one of the JSON containers,
	 * each map adds to it, and closeEncode writes it out.
	 */
	private static  Element rootElement = null;
	private static JSONObject jsonObject = null;
	private static JSONArray jsonArray = null;
	
	private static DocumentBuilderFactory docFactory;
	private static TransformerFactory transformerFactory;
	private static final Object lock = new Object();
	
	/**
	 * Creates the shared factory on first use under the lock and hands out a new DocumentBuilder
	 * from it on each call.
	 */
	private static DocumentBuilder getDocumentBuilder () throws ParserConfigurationException {
		DocumentBuilder result = null;
		synchronized(lock) {
			if (docFactory == null) {
				docFactory = DocumentBuilderFactory.newInstance();
			}
			result = docFactory.newDocumentBuilder();
		}
		return result;
	}
	
	private static Transformer getTransformer () throws TransformerConfigurationException {
		Transformer result = null;
		synchronized(lock) {
			if (transformerFactory == null) {
				transformerFactory = TransformerFactory.newInstance();
			}
			result = transformerFactory.newTransformer();
		}
		return result;
	}
	
	public static synchronized void encode(MapContainer mapSet, MapWriter out, int encodeType, QueryContainer queryContainer) throws IOException {
		try {
			DocumentBuilder docBuilder = getDocumentBuilder();
			
			// The MetaData map is written only when the metadata query parameter is "true"; an
			// absent parameter counts as false.
			boolean metaData = queryContainer.isTrue(QueryContainer.META_DATA, false);

			Document doc = docBuilder.newDocument();
			// firstTag is passed into each map's encode and replaced by its return value, carrying
			// state from one map to the next.
			boolean firstTag = false;
			// Raw text is written as is
			if (encodeType == EncodeTypes.ENCODE_TEXT) {
				out.print(mapSet.getRawText());
				return;
			}
			
			// entityType comes from the first row named entityType in the MetaData map, its first
			// column capitalized by ModelUtil.capitalize, and stays empty when either is missing.
			// It names the XML root element, and a non-empty value clears
			// ValueMap.isfirstEncodeJSONTable for JSON.
			ValueMap vm = (ValueMap) mapSet.getMap("MetaData");
			String entityType = "";
			if (vm != null) {
				GenericMap.Row[] rows = vm.getRows();
				for (int j = 0; j < rows.length; j++) {
					String name = rows[j].getName();
					if (name.equals("entityType")) {
						String value = rows[j].getColumns()[0].toString();
						entityType = ModelUtil.capitalize(value);
						break;
					}
				}
			}
			
			openEncode(out, encodeType, entityType, doc, mapSet);
			
			// Only HTML writes the link map, and writes it first; the loop below skips it for
			// every encode type.
			if (encodeType == EncodeTypes.ENCODE_HTML)
				firstTag = mapSet.getDefaultLinkMap().encode(out, encodeType, firstTag, doc, rootElement, jsonObject, jsonArray);

			GenericMap[] maps = mapSet.getMaps();
			for (int i = 0; i < maps.length; i++) {
				if (MapContainer.isLinks(maps[i]) == false) {
					if (!metaData && MapContainer.isMetaData(maps[i])) {
						continue;
					}	
					firstTag = maps[i].encode(out, encodeType, firstTag, doc, rootElement, jsonObject, jsonArray);
					
				}
			}
			
			closeEncode(out, encodeType, entityType, doc, mapSet);
			
		} catch (Exception e) {
			// Any failure, including the RuntimeException from XML serialization, is logged and
			// not rethrown, so the caller may be left with partial output and no exception.
			Log.e("RestAPI", "ERROR", e);
		}
	}
	
	
	/**
	 * Same steps as the MapWriter version, appending to a StringBuilder instead.
	 */
	public static synchronized void encode(MapContainer mapSet, StringBuilder out, int encodeType, QueryContainer queryContainer) throws IOException {
		try {
			DocumentBuilder docBuilder = getDocumentBuilder();
			
			boolean metaData = queryContainer.isTrue(QueryContainer.META_DATA, false);

			Document doc = docBuilder.newDocument();
			boolean firstTag = false;
			// Raw text is written as is
			if (encodeType == EncodeTypes.ENCODE_TEXT) {
				out.append(mapSet.getRawText());
				return;
			}
			
			ValueMap vm = (ValueMap) mapSet.getMap("MetaData");
			String entityType = "";
			if (vm != null) {
				GenericMap.Row[] rows = vm.getRows();
				for (int j = 0; j < rows.length; j++) {
					String name = rows[j].getName();
					if (name.equals("entityType")) {
						String value = rows[j].getColumns()[0].toString();
						entityType = ModelUtil.capitalize(value);
						break;
					}
				}
			}
			
			openEncode(out, encodeType, entityType, doc, mapSet);
			
			if (encodeType == EncodeTypes.ENCODE_HTML)
				firstTag = mapSet.getDefaultLinkMap().encode(out, encodeType, firstTag, doc, rootElement, jsonObject, jsonArray);

			GenericMap[] maps = mapSet.getMaps();
			for (int i = 0; i < maps.length; i++) {
				if (MapContainer.isLinks(maps[i]) == false) {
					if (!metaData && MapContainer.isMetaData(maps[i])) {
						continue;
					}	
					firstTag = maps[i].encode(out, encodeType, firstTag, doc, rootElement, jsonObject, jsonArray);
					
				}
			}
			
			closeEncode(out, encodeType, entityType, doc, mapSet);
			
		} catch (Exception e) {
			Log.e("RestAPI", "ERROR", e);
		}
	}
	
	
	public static void openEncode(MapWriter out,int encodeType, String entityType, Document doc, MapContainer mapSet) throws IOException {
		switch (encodeType) {
		case EncodeTypes.ENCODE_JSON:
			if (entityType.equals("") == false)
				ValueMap.isfirstEncodeJSONTable = false;
			// JSON output is an array when the first column of the first row of the first map in
			// getMaps order is a CollectionMap, otherwise an object. With no maps, rows or columns
			// this throws and encode logs it; closeEncode repeats the same test to pick which one
			// to write.
			if (mapSet.getMaps()[0].getRows()[0].getColumns()[0] instanceof CollectionMap ) {
				jsonArray = new JSONArray();
			} else {
				jsonObject = new JSONObject();
			}
			break;
		case EncodeTypes.ENCODE_XML:
			// An empty entityType gives a root element named Resource.
			if (entityType.equals("")) 
				rootElement = doc.createElement("Resource");
			else
				rootElement = doc.createElement(entityType);
			doc.appendChild(rootElement);
			break;
		case EncodeTypes.ENCODE_HTML:
			out.w("<!DOCTYPE html>\n<html>\n<body>\n");
			out.w("<br>");
		}
	}
	
	/**
	 * Mirror of the MapWriter openEncode for StringBuilder output.
	 */
	public static void openEncode(StringBuilder out,int encodeType, String entityType, Document doc, MapContainer mapSet) throws IOException {
		switch (encodeType) {
		case EncodeTypes.ENCODE_JSON:
			if (entityType.equals("") == false)
				ValueMap.isfirstEncodeJSONTable = false;
			if (mapSet.getMaps()[0].getRows()[0].getColumns()[0] instanceof CollectionMap ) {
				jsonArray = new JSONArray();
			} else {
				jsonObject = new JSONObject();
			}
			break;
		case EncodeTypes.ENCODE_XML:
			if (entityType.equals("")) 
				rootElement = doc.createElement("Resource");
			else
				rootElement = doc.createElement(entityType);
			doc.appendChild(rootElement);
			break;
		case EncodeTypes.ENCODE_HTML:
			out.append("<!DOCTYPE html>\n<html>\n<body>\n");
			out.append("<br>");
		}
	}
	
	public static void closeEncode(MapWriter out,int encodeType, String entityType, Document doc, MapContainer mapSet) throws IOException {
		switch (encodeType) {
		case EncodeTypes.ENCODE_JSON:
			// Restores the flag openEncode may have cleared, so the next JSON encoding starts from
			// true.
			ValueMap.isfirstEncodeJSONTable = true;
			if (mapSet.getMaps()[0].getRows()[0].getColumns()[0] instanceof CollectionMap ) {
				out.w(jsonArray.toString());
			} else {
				out.w(jsonObject.toString());
			}	
			jsonArray = null;
			break;
		case EncodeTypes.ENCODE_XML:
			try {
			// Clearing the field does not touch doc, which still holds the root element serialized
			// below.
			rootElement = null;
			StringWriter nodeString = new StringWriter();
			
			Transformer transformer = getTransformer();
		
			// Output keeps the XML declaration, is indented and is declared as UTF-8.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(new DOMSource(doc), new StreamResult(nodeString));
				out.w(nodeString.toString());
			} catch (Exception ex) {
				// Wrapped as unchecked so it reaches the catch in encode, which logs it.
				throw new RuntimeException("Error converting to String", ex);
			}
			break;

		case EncodeTypes.ENCODE_HTML:
			out.w("</body>\n</html>\n");
		}
		// Reset after every non-text encoding, once the format-specific close has run.
		ValueMap.functionLoop = 0;
	}
	
	/**
	 * Mirror of the MapWriter closeEncode for StringBuilder output.
	 */
	public static void closeEncode(StringBuilder out,int encodeType, String entityType, Document doc, MapContainer mapSet) throws IOException {
		switch (encodeType) {
		case EncodeTypes.ENCODE_JSON:
			ValueMap.isfirstEncodeJSONTable = true;
			if (mapSet.getMaps()[0].getRows()[0].getColumns()[0] instanceof CollectionMap ) {
				out.append(jsonArray.toString());
			} else {
				out.append(jsonObject.toString());
			}	
			jsonArray = null;
			break;
		case EncodeTypes.ENCODE_XML:
			try {
			rootElement = null;
			StringWriter nodeString = new StringWriter();
			
			Transformer transformer = getTransformer();
		
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(new DOMSource(doc), new StreamResult(nodeString));
				out.append(nodeString.toString());
			} catch (Exception ex) {
				throw new RuntimeException("Error converting to String", ex);
			}
			break;

		case EncodeTypes.ENCODE_HTML:
			out.append("</body>\n</html>\n");
		}
		ValueMap.functionLoop = 0;
	}
}
