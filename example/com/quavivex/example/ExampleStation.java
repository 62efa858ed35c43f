/*
 * Builds a station component tree in code, starts it with the framework, then puts a Jetty server
 * in front of it on the loopback interface. main reads up to four arguments and hands them to
 * start. start opens the connector first so the real port is known, and writes that port into both
 * the REST service and the web service. It adds one super-user whose password is also the REST
 * service's credential, and creates a BACnet network with two devices. Only after Sys.startStation
 * does it mount the REST servlet, under a security handler whose login service looks names up in
 * the station's user service, which is why the users object is passed to security.
 */
package com.quavivex.example;

import com.bcs.v3.ax.server.services.BBcpService;
import com.quavivex.devices.BEccPfcu;
import com.quavivex.devices.BEcpPtua;
import com.quavivex.radius.BRadiusService;
import com.quavivex.rest.server.niagara.BRestService;
import com.quavivex.rest.server.niagara.BcpRestServlet;
import com.tridium.authn.BAuthenticationService;
import com.tridium.platform.BPlatformServiceContainer;

import java.io.File;
import java.util.Collections;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.export.BLocalBacnetDevice;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.driver.BDeviceFolder;
import javax.baja.driver.BDriverContainer;
import javax.baja.job.BJobService;
import javax.baja.security.BPassword;
import javax.baja.security.BPasswordAuthenticator;
import javax.baja.security.BPermissionsMap;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.util.BServiceContainer;
import javax.baja.web.BWebService;
import javax.security.auth.Subject;
import javax.servlet.ServletRequest;

import org.eclipse.jetty.security.ConstraintMapping;
import org.eclipse.jetty.security.ConstraintSecurityHandler;
import org.eclipse.jetty.security.DefaultIdentityService;
import org.eclipse.jetty.security.IdentityService;
import org.eclipse.jetty.security.LoginService;
import org.eclipse.jetty.security.authentication.BasicAuthenticator;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.UserIdentity;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.security.Constraint;

/**
 * Does the station's part for the project's modules: builds a station, starts it, and serves the
 * REST servlet on 127.0.0.1 behind HTTP Basic authentication against the station's users.
 * Arguments: station home folder, port, administrator user name and password.
 */
public class ExampleStation
{
	public static void main(String[] args) throws Exception
	{
		// Missing arguments fall back one by one, so giving only a folder keeps port 8080 and the
		// default credentials; a port that is not a number makes parseInt throw before anything is
		// built.
		File home = new File(args.length > 0 ? args[0] : "station");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		Server server = start(home, port, args.length > 2 ? args[2] : "admin", args.length > 3 ? args[3] : "Admin12345");
		System.out.println("Station started: http://127.0.0.1:" + port + "/api");
		// join blocks the main thread until the Jetty server stops, which keeps the process alive.
		server.join();
	}

	/** Builds and starts the station, then serves it; port 0 takes a free port. */
	public static Server start(File home, int port, String userName, String password) throws Exception
	{
		// mkdirs also creates missing parents and returns false without throwing when the folder
		// already exists, so repeated starts with the same home go on.
		new File(home, "Bcp").mkdirs();
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(port);
		server.addConnector(connector);
		// Opening the connector before the station is built binds the socket now, so with port 0
		// getLocalPort returns the port actually taken, say 53124, and that number, not the
		// argument, is what the REST and web services receive.
		connector.open();
		port = connector.getLocalPort();

		BStation station = new BStation("example");
		BServiceContainer services = new BServiceContainer();
		station.add("Services", services);
		BBcpService bcpService = new BBcpService();
		services.add("BcpService", bcpService);
		BRestService rest = new BRestService();
		bcpService.add("RestService", rest);
		// HTTPS is off because the connector above speaks plain HTTP, and the port set here must
		// be the one that connector bound.
		rest.setHttpsEnabled(false);
		rest.setHttpPort(port);
		rest.setUserName(userName);
		rest.setPassword(BPassword.make(password));
		BUserService users = new BUserService();
		services.add("UserService", users);
		BUser admin = new BUser();
		// The password given to start becomes both this user's authenticator and the REST
		// service's credential, so the login service below accepts the same name and password that
		// the REST service holds.
		admin.set(BUser.permissions, BPermissionsMap.SUPER_USER);
		admin.set(BUser.authenticator, new BPasswordAuthenticator(BPassword.make(password)));
		users.add(userName, admin);
		services.add("RadiusService", new BRadiusService());
		services.add("AuthenticationService", new BAuthenticationService());
		services.add("JobService", new BJobService());
		BWebService web = new BWebService();
		web.set(BWebService.httpPort, new BWebService.BServerPort(port));
		services.add("WebService", web);
		services.add("PlatformServices", new BPlatformServiceContainer());

		BDriverContainer drivers = new BDriverContainer();
		station.add("Drivers", drivers);
		BBacnetNetwork bacnet = new BBacnetNetwork();
		drivers.add("BacnetNetwork", bacnet);
		// The local device comes with the network and is configured in place rather than added.
		BLocalBacnetDevice local = bacnet.getLocalDevice();
		local.set(BLocalBacnetDevice.objectId, BBacnetObjectIdentifier.make(8, 2000));
		local.set(BLocalBacnetDevice.objectName, BString.make("example"));
		BDeviceFolder folder = new BDeviceFolder();
		bacnet.add("Floor1", folder);
		// Ptu1 sits directly under the network and Pfcu1 inside Floor1, so a lookup by name on the
		// network finds only Ptu1; the tests reach Pfcu1 through the folder.
		bacnet.add("Ptu1", device(new BEcpPtua(), "ECLYPSE-PTU-03", 1));
		folder.add("Pfcu1", device(new BEccPfcu(), "ECB-PFCU-100-01", 1));

		// The servlet is mounted and the server started only after this, so Jetty serves no
		// request before the station runs with home as its folder.
		Sys.startStation(station, home);

		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		context.addServlet(BcpRestServlet.class, "/" + rest.getServletName() + "/*");
		// Every path of the context requires Basic authentication against the station's users, as
		// built in security.
		context.setSecurityHandler(security(users));
		server.setHandler(context);
		server.start();
		return server;
	}

	/**
	 * Sets the model type the device reports and a BACnet/IP address on the given network: four
	 * loopback octets followed by two bytes that the device page shows as 0xBAC0. The generic type
	 * hands the device back as its own class, so callers can add it directly.
	 */
	private static <T extends com.bcs.v3.ax.server.devices.bacnet.BBcpBacnetDevice> T device(T device, String modelType, int network)
	{
		device.getBcpParameters().setModelType(modelType);
		device.setAddress(new BBacnetAddress(BBacnetAddress.IP, network, new byte[] { 127, 0, 0, 1, (byte) 0xBA, (byte) 0xC0 }));
		return device;
	}

	/** Basic authentication whose principal is the station user, checked against its password. */
	private static ConstraintSecurityHandler security(BUserService users)
	{
		// One identity service is shared by the login service and the handler, so the identities
		// made at login are the ones the handler works with.
		IdentityService identities = new DefaultIdentityService();
		LoginService login = new LoginService()
		{
			public String getName()
			{
				return "station";
			}

			public UserIdentity login(String name, Object credentials, ServletRequest request)
			{
				// An unknown user, missing credentials or a password the user's encoder rejects
				// all give null, which BasicAuthenticator takes as a failed login and answers with
				// a 401 challenge.
				BUser user = users.getUser(name);
				if (user == null || credentials == null || !user.getAuthenticator().getPassword().getPasswordEncoder().validate(credentials.toString()))
					return null;
				// The station BUser is both the subject's principal and the identity's principal,
				// and every accepted user gets the single role user that the constraint below
				// requires.
				Subject subject = new Subject();
				subject.getPrincipals().add(user);
				return identities.newUserIdentity(subject, user, new String[] { "user" });
			}

			public boolean validate(UserIdentity user)
			{
				// Identities are not checked against the user service again after login.
				return true;
			}

			public IdentityService getIdentityService()
			{
				return identities;
			}

			// The identity service is fixed when the object is built, so the handler's call to
			// this setter changes nothing.
			public void setIdentityService(IdentityService service)
			{
			}

			public void logout(UserIdentity user)
			{
			}
		};
		Constraint constraint = new Constraint(Constraint.__BASIC_AUTH, "user");
		constraint.setAuthenticate(true);
		ConstraintMapping mapping = new ConstraintMapping();
		mapping.setConstraint(constraint);
		mapping.setPathSpec("/*");
		ConstraintSecurityHandler handler = new ConstraintSecurityHandler();
		handler.setAuthenticator(new BasicAuthenticator());
		handler.setRealmName("station");
		handler.setLoginService(login);
		handler.setIdentityService(identities);
		handler.setConstraintMappings(Collections.singletonList(mapping));
		return handler;
	}
}
