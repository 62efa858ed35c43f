/*
 * Tests the proxy that relays requests under a device's REST path to the device's own REST API.
 * One test goes through the station's normal servlet and expects refusal with a single logged
 * notification. The others start an extra Jetty server whose servlet routes the path itself and
 * calls the service's device proxy directly, then check relayed answers, link rewriting, error
 * codes, an answer without a content type, and proxy sessions. Settings changed on the shared
 * BRestService are put back in finally blocks.
 */
package com.quavivex.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavivex.devices.BEcpPtua;
import com.quavivex.rest.framework.uri.UriParser;
import com.quavivex.rest.server.niagara.BRestProxySession;
import com.quavivex.rest.server.niagara.BRestProxySessions;
import com.quavivex.rest.server.niagara.BRestService;
import com.quavivex.rest.server.niagara.impl.device.NiaDeviceProxy;
import com.quavivex.rest.server.niagara.impl.uri.NiaUriRouter;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.sys.Sys;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.Test;

/** Job 7: the device proxy, refused through the stand-in and relaying behind the check. */
class ProxyTest
{
	/**
	 * Requests append a device name and then a path on that device's REST API.
	 */
	private static final String DEV = "/api/rest/v1/network-trees/database/protocols/bacnet/networks/BacnetNetwork/devices/";

	/** Routes a request as the REST servlet does, then runs the station's device proxy past the licence check. */
	public static class UncheckedProxyServlet extends HttpServlet
	{
		@Override
		protected void service(HttpServletRequest req, HttpServletResponse res) throws IOException
		{
			try
			{
				// The router must resolve the parsed URI to a NiaDeviceProxy; any other resource
				// makes the cast fail, and that failure is reported through the catch below.
				NiaDeviceProxy proxy = (NiaDeviceProxy) new NiaUriRouter().getRessource(new UriParser(req).parse());
				((BRestService) Sys.getService(BRestService.TYPE)).getDeviceProxy(proxy.getDevice())
						.dispatch(req, res, proxy.getDevice(), proxy.getLocalDeviceBase(), proxy.getSubPath());
			}
			catch (Throwable e)
			{
				// service may only throw IOException or ServletException, so every Throwable,
				// including cast failures and errors, is wrapped.
				throw new IOException(e);
			}
		}
	}

	/**
	 * Each call starts another Jetty server and returns its port; the connector has no fixed port,
	 * so it binds a free one, which getLocalPort reports after start.
	 */
	private static int unchecked() throws Exception
	{
		// The station must be running before the servlet looks up BRestService through Sys.
		TestStation.port();
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(UncheckedProxyServlet.class, "/api/*");
		server.setHandler(context);
		server.start();
		return connector.getLocalPort();
	}

	private static TestStation.Response call(int port, String method, String path, String body) throws Exception
	{
		// No password is passed, so no Authorization header is sent, and application/json is sent
		// as the Accept header.
		return TestStation.request(port, method, path, null, "application/json", body);
	}

	@Test
	void refusedThroughTheServletWithNotification() throws Exception
	{
		List<String> raised = new ArrayList<>();
		// Collects the message of every record logged to the "notification" logger while the test
		// runs.
		Handler handler = new Handler()
		{
			public void publish(LogRecord r)
			{
				raised.add(r.getMessage());
			}

			public void flush()
			{
			}

			public void close()
			{
			}
		};
		Logger notifications = Logger.getLogger("notification");
		notifications.addHandler(handler);
		try
		{
			TestStation.Response r = TestStation.get(DEV + "Ptu1/api/rest/v1/info?encode=json");
			assertTrue(!r.body.contains("href"));
			// A second refused request is sent, and the count below must still be 1, so repeated
			// refusals add no further notification.
			TestStation.get(DEV + "Ptu1/api/rest/v1/info?encode=json");
			assertEquals(1, raised.size());
			assertTrue(raised.get(0).contains("Support Pack"));
		}
		finally
		{
			// The handler is removed even on failure, so later tests' notifications are not
			// captured.
			notifications.removeHandler(handler);
		}
	}

	@Test
	void relaysToTheDeviceAndRewritesLinks() throws Exception
	{
		int port = unchecked();
		TestStation.Response info = call(port, "GET", DEV + "Ptu1/api/rest/v1/info", null);
		assertEquals(200, info.code);
		// The device's link has its JSON-escaped slashes kept, and the station's prefix is placed
		// in front of it unescaped: "\/api\/rest\/v1\/info\/bacnet" becomes DEV +
		// "Ptu1\/api\/rest\/v1\/info\/bacnet".
		assertTrue(info.body.contains("\"href\":\"" + DEV + "Ptu1\\/api\\/rest\\/v1\\/info\\/bacnet\""), info.body);
		assertEquals(200, call(port, "POST", DEV + "Ptu1/api/rest/v1/files/proxied", null).code);
		// The folder created through Ptu1 shows up in the station's own file list, so Ptu1's relay
		// reaches this same station.
		assertTrue(TestStation.get("/api/rest/v1/files?encode=json").body.contains("\"name\":\"proxied\""));
		assertEquals(200, call(port, "DELETE", DEV + "Ptu1/api/rest/v1/files/proxied", null).code);
		assertEquals(404, TestStation.get("/api/rest/v1/files/proxied").code);
		// PUT on the info resource is relayed and answered with 405.
		assertEquals(405, call(port, "PUT", DEV + "Ptu1/api/rest/v1/info", "x").code);

		BEcpPtua silent = TestStation.silentDevice("Silent2");
		try
		{
			assertEquals(503, call(port, "GET", DEV + "Silent2/api/rest/v1/info", null).code);
		}
		finally
		{
			// The extra device is removed even when the assertion fails, so other tests see the
			// usual network.
			BBacnetNetwork.bacnet().remove(silent);
		}
	}

	@Test
	void relaysAnAnswerWithoutContentType() throws Exception
	{
		int port = unchecked();
		HttpServer device = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		device.createContext("/", x -> {
			// Length 5 is the byte count of "plain", and no Content-Type header is set.
			x.sendResponseHeaders(200, 5);
			x.getResponseBody().write("plain".getBytes());
			x.close();
		});
		device.start();
		BRestService service = (BRestService) Sys.getService(BRestService.TYPE);
		int stationPort = service.getHttpPort();
		// The relay targets the service's HTTP port, so pointing that port at the local server
		// makes Ptu1's requests reach it; the station's port is restored in finally.
		service.setHttpPort(device.getAddress().getPort());
		try
		{
			TestStation.Response r = call(port, "GET", DEV + "Ptu1/api/rest/v1/info", null);
			assertEquals(200, r.code);
			assertEquals("plain", r.body);
		}
		finally
		{
			service.setHttpPort(stationPort);
			device.stop(0);
		}
	}

	@Test
	void sessionKeptThenExpired() throws Exception
	{
		int port = unchecked();
		BRestProxySessions sessions = ((BRestService) Sys.getService(BRestService.TYPE)).getProxySessions();
		sessions.setEnable(true);
		// The polling limits below, 7 s for the session to appear and 12 s for it to go, are sized
		// around this timeout.
		sessions.setSessionTimeout(8000);
		try
		{
			assertEquals(200, call(port, "GET", DEV + "Ptu1/api/rest/v1/info/bacnet", null).code);
			long end = System.currentTimeMillis() + 7000;
			// Creation of the session is polled every 200 ms rather than expected at once.
			while (sessions.getChildren(BRestProxySession.class).length == 0 && System.currentTimeMillis() < end)
				Thread.sleep(200);
			BRestProxySession[] kept = sessions.getChildren(BRestProxySession.class);
			assertEquals(1, kept.length);
			assertTrue(kept[0].getName().startsWith("Conn_"));
			end = System.currentTimeMillis() + 12000;
			// The same session must then expire by itself within the second wait.
			while (sessions.getChildren(BRestProxySession.class).length > 0 && System.currentTimeMillis() < end)
				Thread.sleep(200);
			assertEquals(0, sessions.getChildren(BRestProxySession.class).length);
		}
		finally
		{
			sessions.setEnable(false);
		}
	}
}
