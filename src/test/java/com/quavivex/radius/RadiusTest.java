/*
 * Tests the RADIUS service and the DcRadiusServer built on it, using a tinyradius client over UDP
 * on the loopback address, plus the user mix-in BRadiusUserConfig. Enabling the service alone
 * faults it as not licensed. Each server test builds a DcRadiusServer directly from the service, a
 * shared secret, two numbers and a database-device filter flag, starts it on a free port, and
 * checks accepts, rejects, lockout and the device-model filter. Each server is stopped in finally
 * so that later tests start from a downed service.
 */
package com.quavivex.radius;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bcs.v3.ax.server.devices.bacnet.BBcpBacnetDevice;
import com.quavivex.example.TestStation;

import java.net.DatagramSocket;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.security.BPermissionsMap;
import javax.baja.sys.Sys;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;

import org.junit.jupiter.api.Test;
import org.tinyradius.attribute.VendorSpecificAttribute;
import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.RadiusPacket;
import org.tinyradius.util.RadiusClient;

/** Jobs 10 to 12: the RADIUS service, authentication behind the licence check, the user mix-in. */
class RadiusTest
{
	private static BRadiusService service() throws Exception
	{
		TestStation.port();
		return (BRadiusService) Sys.getService(BRadiusService.TYPE);
	}

	/** A server with the service's settings on a free UDP port of this machine; returns its port. */
	private static int start(DcRadiusServer server) throws Exception
	{
		int port;
		// Binding port 0 yields a free UDP port, whose number is kept after the socket closes.
		try (DatagramSocket free = new DatagramSocket(0))
		{
			port = free.getLocalPort();
		}
		server.start(true, false, port, 5000, 30000);
		return port;
	}

	private static RadiusPacket ask(int port, String user, String password) throws Exception
	{
		// The client's secret must match the "secret" the server is built with.
		RadiusClient client = new RadiusClient("127.0.0.1", "secret");
		client.setAuthPort(port);
		try
		{
			return client.authenticate(new AccessRequest(user, password));
		}
		finally
		{
			client.close();
		}
	}

	@Test
	void serviceRefusedAsNotLicensed() throws Exception
	{
		BRadiusService radius = service();
		// The service is down while disabled; enabling it alone faults it as not licensed, and
		// disabling it with assignStatus(1, "") brings it back to ok.
		assertTrue(radius.getStatus().isDown());
		radius.setEnabled(true);
		assertTrue(radius.getStatus().isFault());
		assertEquals("Radius server not licensed", radius.getFaultCause());
		radius.setEnabled(false);
		radius.assignStatus(1, "");
		assertTrue(radius.getStatus().isOk());
	}

	@Test
	void acceptsWithRolesAndRejectsOthers() throws Exception
	{
		BRadiusService radius = service();
		DcRadiusServer server = new DcRadiusServer(radius, "secret", 10, 60, false);
		int port = start(server);
		try
		{
			// A running server puts the service in ok, and stopping it returns the service to
			// down, checked after finally.
			assertTrue(radius.getStatus().isOk());
			RadiusPacket accept = ask(port, TestStation.USER, TestStation.PASSWORD);
			assertEquals(RadiusPacket.ACCESS_ACCEPT, accept.getPacketType());
			assertEquals("Welcome admin !", accept.getAttributeValue("Reply-Message"));
			assertEquals(TestStation.USER, accept.getAttributeValue("User-Name"));
			// Attribute type 26 is RADIUS Vendor-Specific; its sub-attribute 1 carries the user's
			// roles as a comma-separated list.
			VendorSpecificAttribute vsa = (VendorSpecificAttribute) accept.getAttribute(26);
			assertEquals(34364, vsa.getChildVendorId());
			assertEquals("Rest,Admin", new String(vsa.getSubAttribute(1).getAttributeData()));
			// A wrong password and an unknown user are both rejected.
			assertEquals(RadiusPacket.ACCESS_REJECT, ask(port, TestStation.USER, "wrong").getPacketType());
			assertEquals(RadiusPacket.ACCESS_REJECT, ask(port, "nobody", "x").getPacketType());
		}
		finally
		{
			server.stop();
		}
		assertTrue(radius.getStatus().isDown());
	}

	@Test
	void lockoutAndDatabaseDeviceFilter() throws Exception
	{
		BRadiusService radius = service();
		DcRadiusServer server = new DcRadiusServer(radius, "secret", 2, 60, false);
		int port = start(server);
		try
		{
			// With 2 in the third constructor position, three wrong passwords in a row make even
			// the correct password be rejected next.
			for (int i = 0; i < 3; i++)
				assertEquals(RadiusPacket.ACCESS_REJECT, ask(port, TestStation.USER, "wrong").getPacketType());
			assertEquals(RadiusPacket.ACCESS_REJECT, ask(port, TestStation.USER, TestStation.PASSWORD).getPacketType());
			server.setLockoutPeriod(0);
		}
		finally
		{
			server.stop();
		}
		// With the last flag true, acceptance depends on the database devices: it succeeds while
		// Ptu1 has its usual model and is rejected once the model changes.
		server = new DcRadiusServer(radius, "secret", 10, 60, true);
		port = start(server);
		BBcpBacnetDevice ptu = (BBcpBacnetDevice) BBacnetNetwork.bacnet().get("Ptu1");
		try
		{
			assertEquals(RadiusPacket.ACCESS_ACCEPT, ask(port, TestStation.USER, TestStation.PASSWORD).getPacketType());
			ptu.getBcpParameters().setModelType("ECB-PFCU-100-01");
			assertEquals(RadiusPacket.ACCESS_REJECT, ask(port, TestStation.USER, TestStation.PASSWORD).getPacketType());
		}
		finally
		{
			// Ptu1's model is restored in finally so other tests see the usual device.
			ptu.getBcpParameters().setModelType("ECLYPSE-PTU-03");
			server.stop();
		}
	}

	@Test
	void mixInFirstStartGrantsAdminToSuperUsersOnly() throws Exception
	{
		// The user service sits under the same parent as the RADIUS service.
		BUserService users = (BUserService) service().getParent().get("UserService");
		BRadiusUserConfig admin = (BRadiusUserConfig) users.getUser(TestStation.USER).get("bcsIp_RadiusUserConfig");
		assertTrue(admin.getAdmin() && admin.isEnabled());
		// The admin's config renders its roles as "Admin;Rest;".
		assertEquals("Admin;Rest;", admin.toString(null));
		BUser plain = new BUser();
		users.add("operator", plain);
		BRadiusUserConfig config = new BRadiusUserConfig();
		plain.add("bcsIp_RadiusUserConfig", config);
		assertFalse(config.getAdmin());
		// A config added to a plain user is initialized without admin rights.
		assertTrue(config.getInitialized());
		plain.set(BUser.permissions, BPermissionsMap.SUPER_USER);
		// After the user is made super user, a restart still leaves admin false, because the
		// config is already initialized.
		config.stop();
		config.start();
		assertFalse(config.getAdmin());
		// Turning off Rest disables the config and empties its text; the extra user is removed at
		// the end.
		config.setRest(false);
		assertFalse(config.isEnabled());
		assertEquals("", config.toString(null));
		users.remove(plain);
	}
}
