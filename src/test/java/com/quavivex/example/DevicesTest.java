/*
 * Drives the devices of the shared test station in two ways: over HTTP, through TestStation's get
 * and request helpers, and directly, by building the device ressource and encoding its maps. The
 * direct route uses LicensedDevice, which passes the licence check that the HTTP route answers
 * with 403. All tests share one station and its Ptu1 device, so modelTypeReadAndWritten writes the
 * original model type back and the poll test removes the extra device it adds; a test that changes
 * Ptu1 and then fails partway can leave the change for the others.
 */
package com.quavivex.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bcs.v3.ax.server.devices.bacnet.BBcpBacnetDevice;
import com.bcs.v3.ax.server.enums.BBcpEnumRestStatus;
import com.quavivex.devices.BEcpPtua;
import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.MapEncoder;
import com.quavivex.rest.framework.representation.MapWriter;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.ressource.device.indirect.AbstractIndirectBacnetDevice;
import com.quavivex.rest.server.niagara.BRestService;
import com.quavivex.rest.server.niagara.impl.device.NiaIndirectBacnetDevice;

import java.io.StringWriter;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.job.BJobService;
import javax.baja.job.BSimpleJob;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BInteger;
import javax.baja.sys.BVector;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Sys;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;

import org.junit.jupiter.api.Test;

/** Jobs 4, 5, 8 and 9: devices through the REST service. */
class DevicesTest
{
	/**
	 * The device list of BacnetNetwork; a device name is appended to it, and device-local REST
	 * paths follow the name, as the expected hrefs show.
	 */
	private static final String DEV = "/api/rest/v1/network-trees/database/protocols/bacnet/networks/BacnetNetwork/devices/";

	/** The device ressource behind the licence check, as a test may have it. */
	public static class LicensedDevice extends NiaIndirectBacnetDevice
	{
		public LicensedDevice(Object arg) throws Exception
		{
			super(arg);
		}

		@Override
		public boolean isLicensed()
		{
			// Always licensed, so mapper builds the page instead of refusing it.
			return true;
		}
	}

	private static BUser admin()
	{
		return ((BUserService) Sys.getService(BUserService.TYPE)).getUser(TestStation.USER);
	}

	private static BBcpBacnetDevice device(String name)
	{
		return (BBcpBacnetDevice) BBacnetNetwork.bacnet().get(name);
	}

	private static LicensedDevice ptu1() throws Exception
	{
		// The non-empty arguments follow the segments of DEV: tree database, protocol bacnet,
		// network BacnetNetwork and device Ptu1, requested as the station's admin.
		return new LicensedDevice(new AbstractIndirectBacnetDevice.CreateArgument("database", "bacnet", "BacnetNetwork", "", "Ptu1", "", "", admin()));
	}

	/** The device page encoded as HTML (0) or XML (2). */
	private static String page(LicensedDevice ressource, int encoding) throws Exception
	{
		MapContainer maps = new MapContainer();
		QueryContainer qc = new QueryContainer();
		// Mapping must succeed before encoding, and the same QueryContainer is handed to the
		// encoder.
		assertTrue(ressource.mapper(maps, DEV + "Ptu1", qc).isOk());
		StringWriter out = new StringWriter();
		MapEncoder.encode(maps, new MapWriter(out), encoding, qc);
		return out.toString();
	}

	@Test
	void deviceDetailsRefusedThenComputedBehindTheCheck() throws Exception
	{
		// Without the licence override, the HTTP route refuses with 403 and a Not licensed body.
		TestStation.Response refused = TestStation.get(DEV + "Ptu1");
		assertEquals(403, refused.code);
		assertTrue(refused.body.contains("Not licensed"));

		// With stored device info and an ok REST status, the page lists a supported service whose
		// relative href gets the device path in front, so /api/rest/v1/info becomes DEV +
		// Ptu1/api/rest/v1/info.
		device("Ptu1").getBcpParameters().setRestDeviceInfo("<SupportedServices><Info name=\"info\"><link rel=\"info\" href=\"/api/rest/v1/info\"/></Info></SupportedServices>");
		device("Ptu1").setRestStatus(BBcpEnumRestStatus.ok);
		LicensedDevice ressource = ptu1();
		String s = page(ressource, 0);
		// HTML values are indented with three &nbsp; and slashes in text are written as &#47;,
		// which is why the expected substrings look like this.
		assertTrue(s.contains("networkNumber</td><td>&nbsp;&nbsp;&nbsp;1<"), s);
		assertTrue(s.contains("127.0.0.1:0xBAC0"), s);
		assertTrue(s.contains("restStatus</td><td>&nbsp;&nbsp;&nbsp;ok<"), s);
		assertTrue(s.contains("{ok}"), s);
		assertEquals(DEV + "Ptu1/api/rest/v1/info", ressource.getSupportedServices()[0].getLink().getHref());
		assertTrue(s.contains("&#47;api&#47;rest&#47;v1&#47;files&#47;"), s);
	}

	@Test
	void modelTypeReadAndWritten() throws Exception
	{
		String type = DEV + "Ptu1/modelType";
		assertTrue(TestStation.get(type + "?encode=json").body.contains("\"modelType\":\"ECLYPSE-PTU-03\""));
		// A new model type is answered with 200 and changes the device; an empty body is answered
		// with 400 and leaves the last value in place.
		assertEquals(200, TestStation.request("POST", type, TestStation.PASSWORD, null, "ECLYPSE-PTU-04").code);
		assertTrue(TestStation.get(type + "?encode=xml").body.contains("<ModelType>ECLYPSE-PTU-04</ModelType>"));
		assertEquals("ECLYPSE-PTU-04", device("Ptu1").getBcpParameters().getModelType());
		assertEquals(400, TestStation.request("POST", type, TestStation.PASSWORD, null, "").code);
		assertEquals("ECLYPSE-PTU-04", device("Ptu1").getBcpParameters().getModelType());
		// Writes the original type back, so the other tests still see ECLYPSE-PTU-03.
		TestStation.request("POST", type, TestStation.PASSWORD, null, "ECLYPSE-PTU-03");
		assertEquals(500, TestStation.request("POST", DEV + "Ptu1/status", TestStation.PASSWORD, null, "x").code);
	}

	@Test
	void pollSetsRestStatusOfEachDeviceKind() throws Exception
	{
		// Added for this test only; the finally block removes it even when an assertion fails.
		BEcpPtua silent = TestStation.silentDevice("Silent");
		try
		{
			BRestService rest = (BRestService) Sys.getService(BRestService.TYPE);
			rest.pollDevices();
			// The poll runs as a job: the test takes the first BSimpleJob child of the job service
			// and waits up to 30 seconds before reading the results, so any other simple job
			// listed first would be waited on instead.
			BSimpleJob job = ((BJobService) Sys.getService(BJobService.TYPE)).getChildren(BSimpleJob.class)[0];
			job.join(30000);
			assertEquals(BBcpEnumRestStatus.ok, device("Ptu1").getRestStatus());
			// Whitespace between XML tags is removed so the expected element can be matched as one
			// string.
			String xml = page(ptu1(), 2).replaceAll(">\\s+<", "><");
			assertTrue(xml.contains("<BacnetInfo><Name>/info/bacnet</Name><Href>" + DEV + "Ptu1/api/rest/v1/info/bacnet</Href></BacnetInfo>"), xml);
			String html = page(ptu1(), 0);
			assertTrue(html.contains("bacnetInfo</td><td>&nbsp;&nbsp;&nbsp;<a href=\"&#47;api"), html);
			assertTrue(html.contains("Ptu1&#47;api&#47;rest&#47;v1&#47;info&#47;bacnet\">&#47;info&#47;bacnet</a>"), html);
			BBcpBacnetDevice pfcu = (BBcpBacnetDevice) ((javax.baja.sys.BComponent) BBacnetNetwork.bacnet().get("Floor1")).get("Pfcu1");
			assertEquals(BBcpEnumRestStatus.notApplicable, pfcu.getRestStatus());
			assertEquals(BBcpEnumRestStatus.down, silent.getRestStatus());
			// Ptu1 and Silent count as REST devices, and only Ptu1 was polled ok; Pfcu1, whose
			// status is notApplicable, is not among the two.
			assertEquals(2, rest.getNbRestDevices());
			assertEquals(1, rest.getNbRestDevicesPollOk());
			assertFalse(rest.getPollingDevices());
			assertTrue(job.log().getLines().contains("Starting the poll of the REST devices"));
		}
		finally
		{
			BBacnetNetwork.bacnet().remove(silent);
		}
	}

	@Test
	void serviceCommandAnswersLaunchInformation() throws Exception
	{
		TestStation.port();
		BVector cmd = new BVector();
		cmd.add(BRestService.SC_COMMAND_TAG, BInteger.make(BRestService.COMMAND_GET_LAUNCH_INFO));
		// The command runs in the admin's context, and the answer carries that user, the web
		// service's presence and port, the REST user and HTTPBasicScheme as the authentication
		// scheme.
		BVector result = ((BRestService) Sys.getService(BRestService.TYPE)).doServiceCommand(cmd, new BasicContext(admin()));
		assertEquals(TestStation.USER, result.get(BRestService.SC_RSP_USERNAME).toString());
		assertEquals(BBoolean.TRUE, result.get(BRestService.SC_RSP_WEBSERVICE_EXISTS));
		assertEquals(TestStation.port(), ((BInteger) result.get(BRestService.SC_RSP_WEBSERVICE_HTTP_PORT)).getInt());
		assertEquals(TestStation.USER, result.get(BRestService.SC_RSP_RESTUSERNAME).toString());
		assertEquals("HTTPBasicScheme", result.get(BRestService.SC_RSP_WEBSERVICE_AUTHSCHEME).toString());
	}
}
