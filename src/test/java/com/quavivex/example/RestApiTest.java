/*
 * Checks the REST service on the running example station: its status and fault cause when the user
 * name is emptied, the info resources in each encoding, how the encoding is chosen, refusals and
 * unknown paths, and browsing the network tree. Most requests go through TestStation.get, which
 * authenticates as the station's admin.
 */
package com.quavivex.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavivex.rest.server.niagara.BRestService;

import javax.baja.sys.Sys;

import org.junit.jupiter.api.Test;

/** Jobs 1 to 3 through the running example station. */
class RestApiTest
{
	private static final String NET = "/api/rest/v1/network-trees/database/protocols/bacnet/networks/BacnetNetwork";

	@Test
	void restServiceStartsAndFaultsWithoutCredentials() throws Exception
	{
		// Starts the station first so BRestService can be found through Sys.
		TestStation.port();
		BRestService rest = (BRestService) Sys.getService(BRestService.TYPE);
		assertEquals("1.0", rest.getVersion());
		assertTrue(!rest.getStatus().isFault());
		// An empty user name faults the service with the cause checked next; restoring the user
		// clears the fault but leaves the status stale with an empty cause.
		rest.setUserName("");
		assertTrue(rest.getStatus().isFault());
		assertEquals("Credentials are not initialized for RestService", rest.getFaultCause());
		rest.setUserName(TestStation.USER);
		assertTrue(!rest.getStatus().isFault());
		assertTrue(rest.getStatus().isStale());
		assertEquals("", rest.getFaultCause());
	}

	@Test
	void infoServedInEveryEncoding() throws Exception
	{
		// With neither an encode parameter nor an Accept header the answer is HTML, so links
		// appear as href attributes.
		assertTrue(TestStation.get("/api").body.contains("href=\"/api/rest\""));
		// In this HTML the hyphen of "network-trees" is written as the numeric entity &#45;.
		assertTrue(TestStation.get("/api/rest/v1").body.contains("network&#45;trees"));
		assertEquals("{\"deviceInstance\":2000}", TestStation.get("/api/rest/v1/info/bacnet?encode=json").body);
		assertTrue(TestStation.get("/api/rest/v1/info/device?encode=xml").body.contains("<ControllerName>example</ControllerName>"));
		assertTrue(TestStation.get("/api/rest/v1/info/network/adapters/lo?encode=json").body.contains("\"ipAddress\":\"127.0.0.1\""));
		assertTrue(TestStation.get("/api/rest/v1/info/supported-services?encode=json").body.contains("\"networkTrees\""));
	}

	@Test
	void encodingFromQueryOverAcceptHeader() throws Exception
	{
		// With no encode parameter, the first type in the Accept header wins: json when it comes
		// first, html when it comes first.
		TestStation.Response json = TestStation.request("GET", "/api/rest/v1/info/bacnet", TestStation.PASSWORD, "application/json, text/html");
		assertEquals("application/json", json.contentType);
		TestStation.Response html = TestStation.request("GET", "/api/rest/v1/info/bacnet", TestStation.PASSWORD, "text/html, application/json");
		assertTrue(html.contentType.startsWith("text/html"));
		// An explicit encode=xml overrides an Accept header asking for json.
		TestStation.Response xml = TestStation.request("GET", "/api/rest/v1/info/bacnet?encode=xml", TestStation.PASSWORD, "application/json");
		assertTrue(xml.body.contains("<DeviceInstance>2000</DeviceInstance>"));
	}

	@Test
	void refusedAndUnknown() throws Exception
	{
		// A wrong password gets 401; an unknown adapter, an unknown top resource and an unknown
		// child of the network each get 404.
		assertEquals(401, TestStation.request("GET", "/api/rest/v1/info", "wrong", null).code);
		assertEquals(404, TestStation.get("/api/rest/v1/info/network/adapters/nope").code);
		assertEquals(404, TestStation.get("/api/rest/v1/nothing").code);
		assertEquals(404, TestStation.get(NET + "/wrong").code);
	}

	@Test
	void networkTreeListsTheStation() throws Exception
	{
		assertTrue(TestStation.get("/api/rest/v1/network-trees").body.contains("database"));
		assertTrue(TestStation.get("/api/rest/v1/network-trees/database/protocols").body.contains("bacnet"));
		assertTrue(TestStation.get("/api/rest/v1/network-trees/database/protocols/bacnet/networks").body.contains("BacnetNetwork"));
		assertTrue(TestStation.get(NET + "?encode=xml").body.contains("<Name>BacnetNetwork</Name>"));
		// Device and folder listings are HTML anchors, so a name is found as the text before
		// "</a>".
		assertTrue(TestStation.get(NET + "/devices").body.contains(">Ptu1</a>"));
		assertTrue(TestStation.get(NET + "/folders").body.contains(">Floor1</a>"));
		assertTrue(TestStation.get(NET + "/folders/Floor1/devices").body.contains(">Pfcu1</a>"));
	}
}
