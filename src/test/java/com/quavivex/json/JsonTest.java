/*
 * Tests the Json library: parsing from a string, Reader, InputStream and File, typed access on
 * Jmap and Jlist, minified and pretty writing that read back equal, NaN and infinities, output
 * from a writer created with its flag set to true, and errors on truncated input. DOC holds one
 * value of each kind and is shared by several tests.
 */
package com.quavivex.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Job 15: read, make and write JSON. */
class JsonTest
{
	/**
	 * 12345678901 is above the int maximum of 2147483647, so "l" must be read as a long while "i"
	 * stays an int.
	 */
	private static final String DOC = "{\"l\":12345678901,\"i\":7,\"d\":2.5,\"s\":\"a\\\"b\",\"b\":true,\"n\":null,\"a\":[1,2]}";

	@Test
	void roundTripKeepsTypesAndMinifies() throws Exception
	{
		Jmap map = Json.read(DOC).toMap();
		assertTrue(map.get("l").isLong());
		assertTrue(map.get("i").isInt());
		assertTrue(map.get("d").isDouble());
		assertEquals(2.5, map.getDouble("d"));
		assertEquals("a\"b", map.getString("s"));
		assertTrue(map.getBoolean("b"));
		assertTrue(map.isNull("n"));
		assertEquals(2, map.getList("a").size());
		// Index 5 is out of range for the two-element list, so get returns the given default 9.
		assertEquals(9, map.getList("a").get(5, 9));
		String minified = map.json();
		// Equality here is by content: the minified text reads back equal to the parsed map.
		assertEquals(Json.read(minified), map);
		assertTrue(!minified.contains("\n") && !minified.contains(" "));
		StringWriter pretty = new StringWriter();
		// The false flag gives pretty output with line breaks, and that output must still read
		// back equal.
		map.write(new PrintWriter(pretty), false);
		assertTrue(pretty.toString().contains("\n"));
		assertEquals(Json.read(new StringReader(pretty.toString())), map);
	}

	@Test
	void nanAndInfinitiesSurvive() throws Exception
	{
		Jlist list = Json.makeList();
		list.add(Json.make(Double.NaN));
		list.add(Json.make(Double.POSITIVE_INFINITY));
		list.add(Json.make(Double.NEGATIVE_INFINITY));
		// Standard JSON has no literal for NaN or the infinities, yet the written list must read
		// back to the same three doubles.
		Jlist back = Json.read(list.json()).toList();
		assertTrue(Double.isNaN(back.get(0).toDouble()));
		assertEquals(Double.POSITIVE_INFINITY, back.get(1).toDouble());
		assertEquals(Double.NEGATIVE_INFINITY, back.get(2).toDouble());
	}

	@Test
	void zippedInputAndFile() throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The writer is created with its flag set to true, and reading its raw bytes must still
		// give a value equal to DOC.
		JsonWriter w = Json.makeWriter(bytes, true);
		w.write(Json.read(DOC));
		// Closing before toByteArray ensures all buffered output is in the byte array.
		w.close();
		assertEquals(Json.read(DOC), Json.read(new ByteArrayInputStream(bytes.toByteArray())));
		File f = Files.createTempFile("doc", ".json").toFile();
		Files.writeString(f.toPath(), DOC);
		assertEquals(7, Json.read(f).toMap().getInt("i"));
	}

	@Test
	void malformedDocumentFails()
	{
		// The Reader overload throws IOException directly, while the String overload wraps it in a
		// RuntimeException whose cause is the IOException.
		assertThrows(IOException.class, () -> Json.read(new StringReader("{\"a\":")));
		assertTrue(assertThrows(RuntimeException.class, () -> Json.read("[1,")).getCause() instanceof IOException);
	}
}
