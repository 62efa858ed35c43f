/*
 * Tests the representation encoders and the property-list codec. Each case builds a small map or
 * request body, encodes or decodes it, and checks the result by parsing it with json-simple or by
 * matching a substring. Several encoders write a JSON member without enclosing braces, so those
 * outputs are wrapped in braces before parsing.
 */
package com.quavivex.rest.framework.representation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavivex.rest.framework.ressource.Hyperlink;
import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.ressource.device.shared.bacnetObjects.BacnetPropertyElementDescriptor;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.Test;

/** The encoders the REST answers are written with, and the property list codec. */
class RepresentationTest
{
	/**
	 * Uses a fresh json-simple parser. The result may be a JSONObject, a JSONArray or a plain
	 * value, so callers cast it to the shape they expect, and malformed text fails the test with a
	 * parse exception.
	 */
	private static Object json(String text) throws Exception
	{
		return new JSONParser().parse(text);
	}

	@Test
	void collectionsAndLinksKeepEveryRow() throws Exception
	{
		MapContainer container = new MapContainer();
		CollectionMap adapters = new CollectionMap("", "adapter");
		adapters.add("eth0", new Value("up"));
		container.addMap("", adapters);
		StringBuilder xml = new StringBuilder();
		MapEncoder.encode(container, xml, EncodeTypes.ENCODE_XML, new QueryContainer());
		// The row key eth0 comes out as the element name Eth0, with its first letter upper-cased.
		assertTrue(xml.toString().contains("<Eth0>up</Eth0>"), xml.toString());

		CollectionMap devices = new CollectionMap("", new String[] { "Name", "Href", "Status" }, "device");
		devices.add("d1", new Hyperlink("d1", "/d1"), new Value("ok"));
		JSONArray array = new JSONArray();
		devices.encodeJsonTable("", devices.getRows(), "device", EncodeTypes.ENCODE_JSON, false, array);
		// Each row becomes one JSON object keyed by the column titles, so the third value lands
		// under Status.
		assertEquals("ok", ((JSONObject) array.get(0)).get("Status"));

		LinkMap links = new LinkMap("links");
		links.add("a", "self", "/a");
		links.add("b", "next", "/b?x=1&y=2");
		StringWriter out = new StringWriter();
		links.encode(new MapWriter(out), EncodeTypes.ENCODE_JSON, false, null, null, null, null);
		// The encoder writes a bare member, hence the braces added before parsing. Both links must
		// survive as two entries under links.
		assertEquals(2, ((JSONObject) ((JSONObject) json("{" + out + "}")).get("links")).size());
		out = new StringWriter();
		links.encode(new MapWriter(out), EncodeTypes.ENCODE_XML, false, null, null, null, null);
		// A raw &y here would mean the ampersand in the second href went into the XML unescaped.
		assertTrue(!out.toString().contains("&y"), out.toString());

		ValueMap services = new ValueMap("services", new String[] { "Property", "Value" }, "service", ValueMap.TABLE_NAME_VALUE_PAIRS);
		services.add("a", new Hyperlink("a", "/a"));
		services.add("b", new Hyperlink("b", "/b"));
		JSONObject parent = new JSONObject();
		services.encodeJsonTable("services", services.getColumnTitles(), services.getRows(), "service", EncodeTypes.ENCODE_JSON,
				ValueMap.TABLE_NAME_VALUE_PAIRS, false, parent, null);
		// With name-value pairs, both rows end up as one array placed under the table name in the
		// parent object.
		assertEquals(2, ((JSONArray) parent.get("services")).size());

		JSONObject link = (JSONObject) ((JSONObject) json("{" + new Hyperlink("say \"hi\"", "/a").encodeToString(1) + "}")).get("link");
		// The quotes inside rel must be escaped when encoded, so the parsed value equals the
		// original text.
		assertEquals("say \"hi\"", link.get("rel"));
	}

	@Test
	void propertyListsDecodeAndEncode() throws Exception
	{
		String body = "{\"encode\":\"text\",\"propertyReferences\":[{\"type\":\"analogValue\",\"instance\":1,\"property\":\"presentValue\"},"
				+ "{\"type\":2,\"instance\":3,\"property\":85,\"arrayIndex\":1,\"priority\":8}]}";
		BacnetPropertyElementDescriptor[] decoded = ((PropertyListCodec.PropertyListDecodeResult) PropertyListCodec
				.decode(new ByteArrayInputStream(body.getBytes()), "POST", "application/json")).getPropertyElements();
		// The first reference gives no arrayIndex, so it decodes to -1.
		assertEquals(-1, decoded[0].getArrayIndex());
		// A numeric type and property leave both name getters null.
		assertNull(decoded[1].getObjectType());
		assertNull(decoded[1].getPropertyName());

		String xml = "<PropertyReferences encode=\"text\"><PropertyReference type=\"analogValue\" instance=\"1,2\" property=\"presentValue\"/></PropertyReferences>";
		decoded = ((PropertyListCodec.PropertyListDecodeResult) PropertyListCodec
				.decode(new ByteArrayInputStream(xml.getBytes()), "POST", "application/xml")).getPropertyElements();
		// The instance value 1,2 is split at the comma into two object instances.
		assertEquals(2, decoded[0].getObjectInstances().length);

		decoded[0].setErrorMessages(new String[] { "read \"failed\"", "" });
		decoded[0].setErrorClasses(new String[] { "property", "" });
		decoded[0].setErrorCodes(new String[] { "unknownProperty", "" });
		decoded[0].setValues(new String[] { "", "2" });
		// Two instances give two JSON entries, and the first carries its error message, with its
		// quotes intact, under error.
		JSONArray encoded = (JSONArray) json(PropertyListCodec.encode(decoded, "text", "application/json"));
		assertEquals(2, encoded.size());
		assertEquals("read \"failed\"", ((JSONObject) encoded.get(0)).get("error"));
	}
}
