package com.quavivex.example;

import com.quavivex.devices.BEcpPtua;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

/** The example station, started once in-process on a free port, and an HTTP client for it. */
public final class TestStation
{
	public static final String USER = "admin";
	public static final String PASSWORD = "Admin12345";
	private static Server server;

	public static synchronized int port() throws Exception
	{
		if (server == null)
			server = ExampleStation.start(Files.createTempDirectory("station").toFile(), 0, USER, PASSWORD);
		return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	/** Status code and body of a request, with the given credentials and Accept header (either may be null). */
	public static Response request(String method, String path, String password, String accept) throws Exception
	{
		return request(method, path, password, accept, null);
	}

	/** The same, sending a body where one is given. */
	public static Response request(String method, String path, String password, String accept, String body) throws Exception
	{
		return request(port(), method, path, password, accept, body);
	}

	/** The same, to a server of this machine on the given port. */
	public static Response request(int port, String method, String path, String password, String accept, String body) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		c.setRequestMethod(method);
		if (password != null)
			c.setRequestProperty("Authorization", "Basic "
					+ Base64.getEncoder().encodeToString((USER + ":" + password).getBytes(StandardCharsets.UTF_8)));
		if (accept != null)
			c.setRequestProperty("Accept", accept);
		if (body != null)
		{
			c.setDoOutput(true);
			c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		}
		int code = c.getResponseCode();
		InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
		return new Response(code, in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8), c.getContentType());
	}

	public static Response get(String path) throws Exception
	{
		return request("GET", path, PASSWORD, null);
	}

	/** Adds to the BACnet network a REST device at 127.0.0.2, where nothing answers. */
	public static BEcpPtua silentDevice(String name) throws Exception
	{
		port();
		BEcpPtua silent = new BEcpPtua();
		silent.getBcpParameters().setModelType("ECLYPSE-PTU-04");
		silent.setAddress(new BBacnetAddress(BBacnetAddress.IP, 1, new byte[] { 127, 0, 0, 2, (byte) 0xBA, (byte) 0xC0 }));
		BBacnetNetwork.bacnet().add(name, silent);
		return silent;
	}

	public static final class Response
	{
		public final int code;
		public final String body;
		public final String contentType;

		Response(int code, String body, String contentType)
		{
			this.code = code;
			this.body = body;
			this.contentType = contentType;
		}
	}
}
