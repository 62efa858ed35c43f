/*
 * Tests the station's REST file endpoints over HTTP, both in the station's own file space and
 * under a BACnet device's files path. The upload helper writes a multipart body by hand, and the
 * tests then list, download, delete and create folders through TestStation's client. The station
 * is started once and shared, so files left by one test are still present in later ones.
 */
package com.quavivex.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

/** Job 6: files through the REST service, in the station's file space and in a device's. */
class FilesTest
{
	private static final String FILES = "/api/rest/v1/files";
	/**
	 * Same file operations addressed through device Ptu1; deviceFilesMapToItsFolder expects them
	 * to behave like the station's own file space.
	 */
	private static final String DEVICE = "/api/rest/v1/network-trees/database/protocols/bacnet/networks/BacnetNetwork/devices/Ptu1/files";

	/** Uploads the named files (each holding its own name) as one multipart request. */
	static int upload(String path, String... names) throws Exception
	{
		// TestStation.port() starts the shared station on its first call, so this helper can run
		// before any other request.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestStation.port() + path).openConnection();
		c.setRequestMethod("POST");
		c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((TestStation.USER + ":" + TestStation.PASSWORD).getBytes()));
		// The boundary "XyZ" must match the delimiter lines written below, or the server finds no
		// parts.
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
		c.setDoOutput(true);
		StringBuilder body = new StringBuilder();
		// Each part is a delimiter line, headers, a blank line, then the file name itself as
		// content; for "one.txt" that is 7 bytes, which is the size checked later.
		for (String name : names)
			body.append("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"").append(name)
					.append("\"\r\nContent-Type: text/plain\r\n\r\n").append(name).append("\r\n");
		// The trailing "--" on the last delimiter closes the multipart body.
		body.append("--XyZ--\r\n");
		// The stream is closed before getResponseCode so the whole body is sent before the answer
		// is read.
		try (OutputStream out = c.getOutputStream())
		{
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		return c.getResponseCode();
	}

	@Test
	void uploadListDownloadDelete() throws Exception
	{
		assertEquals(201, upload(FILES, "one.txt"));
		// one.txt already exists from the line above, and this upload answers 200 although two.txt
		// is new.
		assertEquals(200, upload(FILES, "one.txt", "two.txt"));
		String list = TestStation.get(FILES + "?encode=json").body;
		assertTrue(list.contains("\"name\":\"one.txt\"") && list.contains("\"name\":\"two.txt\""), list);
		assertTrue(TestStation.get(FILES + "?encode=xml").body.contains("<Name>two.txt</Name>"));
		TestStation.Response text = TestStation.get(FILES + "/one.txt?encode=text");
		assertEquals("one.txt", text.body);
		assertEquals("text/plain", text.contentType);
		TestStation.Response bin = TestStation.get(FILES + "/one.txt?encode=bin");
		assertEquals("application/octet-stream", bin.contentType);
		// A size of 7 is the length of "one.txt", the content the upload helper wrote.
		assertTrue(TestStation.get(FILES + "/one.txt?encode=json").body.contains("\"size\":7"));
		assertEquals(200, TestStation.request("DELETE", FILES + "/one.txt", TestStation.PASSWORD, null).code);
		assertEquals(404, TestStation.get(FILES + "/one.txt").code);
		// A second delete of the same file must report 404 rather than succeed.
		assertEquals(404, TestStation.request("DELETE", FILES + "/one.txt", TestStation.PASSWORD, null).code);
	}

	@Test
	void folderCreatedWithoutMultipart() throws Exception
	{
		// A POST with an empty body and no multipart content type creates a folder, 201 the first
		// time and 200 when it already exists.
		assertEquals(201, TestStation.request("POST", FILES + "/folder", TestStation.PASSWORD, null, "").code);
		assertEquals(200, TestStation.request("POST", FILES + "/folder", TestStation.PASSWORD, null, "").code);
		assertTrue(TestStation.get(FILES + "?encode=json").body.contains("\"name\":\"folder\""));
		assertEquals(201, upload(FILES + "/folder", "Project.gfx"));
		// The file is removed before its folder, and both deletes must answer 200.
		assertEquals(200, TestStation.request("DELETE", FILES + "/folder/Project.gfx", TestStation.PASSWORD, null).code);
		assertEquals(200, TestStation.request("DELETE", FILES + "/folder", TestStation.PASSWORD, null).code);
	}

	@Test
	void deviceFilesMapToItsFolder() throws Exception
	{
		assertEquals(201, upload(DEVICE, "Project.gfx"));
		assertTrue(TestStation.get(DEVICE + "?encode=xml").body.contains("<Name>Project.gfx</Name>"));
		assertEquals("Project.gfx", TestStation.get(DEVICE + "/Project.gfx?encode=text").body);
		assertEquals(200, TestStation.request("DELETE", DEVICE + "/Project.gfx", TestStation.PASSWORD, null).code);
	}
}
