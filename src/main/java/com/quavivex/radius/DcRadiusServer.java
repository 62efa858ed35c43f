package com.quavivex.radius;

import com.quavivex.QuavivexUtil;
import com.quavivex.radius.util.RadiusServer;
import com.tridium.authn.BAuthenticationService;
import com.tridium.ldap.BLdapAuthenticationScheme;
import com.tridium.ldap.BLdapConfig;
import com.tridium.ldap.BLdapTypeConfig;
import com.tridium.ldap.v3.BKerberosAuthenticationScheme;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.driver.BDevice;
import javax.baja.log.Log;
import javax.baja.security.BPasswordAuthenticator;
import javax.baja.security.BPbkdf2HmacSha256PasswordEncoder;
import javax.baja.sys.Clock;
import javax.baja.sys.Sys;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.security.auth.login.LoginException;

import org.tinyradius.attribute.VendorSpecificAttribute;
import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.RadiusPacket;
import org.tinyradius.util.RadiusException;

public class DcRadiusServer extends RadiusServer
{
	public DcRadiusServer(IServerNotifier serverNotifier, String secret, int maxLogFailures, int lockoutPeriod, boolean onlyDatabaseDevices)
	{
		setSecret(secret);
		this.serverNotifier = serverNotifier;
		this.maxLogFailures = maxLogFailures;
		this.lockoutPeriod = lockoutPeriod;
		this.onlyDatabaseDevices = onlyDatabaseDevices;
	}

	public void setSecret(String secret)
	{
		this.secret = secret;
	}

	@Override
	public String getSharedSecret(InetSocketAddress clientAddress)
	{
		return secret;
	}

	@Override
	public void notifyStatus(int status, String message)
	{
		serverNotifier.assignStatus(status, message);
	}

	@Override
	public boolean verifyReceivedPassword(String userName, String receivedPassword, InetSocketAddress client)
	{
		logger.trace("verifyReceivedPassword, user:" + userName);
		String clientId = extractClientId(client);
		if(isLocked(clientId)) {
			logger.trace("Locked, client:" + clientId);
			return false;
		}
		if(onlyDatabaseDevices)
		{
			boolean found = false;
			try
			{
				String ipAddress = client.getAddress().getHostAddress();
				BDevice[] devices = BBacnetNetwork.bacnet().getDevices();
				for(int i=0; i<devices.length; i++)
				{
					if(QuavivexUtil.isRestDevice(devices[i]) && QuavivexUtil.getIpv4Address((BBacnetDevice)devices[i]).equals(ipAddress))
					{
						found = true;
						break;
					}
				}
			}catch(Exception e) {
				if(logger.isTraceOn()) e.printStackTrace();
			}
			if(!found)
			{
				logger.trace("Not a databse device:" + clientId);
				logFailure(clientId);
				return false;
			}
		}
		if(Clock.ticks() < bypassTime) {
			logger.trace("Bypass timer");
			return true;
		}
		BUser user = getUser(userName);
		if(user == null || isUserUsingLDAPScheme(user)) {
			user = ldapAuthenticate(userName, receivedPassword);
		}
		if(user == null) {
			logger.trace("User unknwon:" + userName);
			logFailure(clientId);
			return false;
		}
		BRadiusUserConfig userConfig = getUserConfig(user);
		if(userConfig == null || !userConfig.isEnabled()) {
			logger.trace("User has no mixIn:" + userName);
			return false;
		}
		if(isUserUsingLDAPScheme(user)) {
			logSuccess(clientId);
			return true;
		}
		BPbkdf2HmacSha256PasswordEncoder encoder = (BPbkdf2HmacSha256PasswordEncoder)((BPasswordAuthenticator)user.getAuthenticator()).getPassword().getPasswordEncoder();
		try
		{
			boolean isSuccess = encoder.validate(receivedPassword);
			if(isSuccess) logSuccess(clientId);
			else logFailure(clientId);
			return isSuccess;			
		}catch(Exception e)
		{
			if(logger.isTraceOn()) e.printStackTrace();
			return false;
		}
	}

	@Override
	public RadiusPacket accessRequestReceived(AccessRequest accessRequest, InetSocketAddress client) throws RadiusException
	{
		logger.trace("accessRequestReceived, user:" + accessRequest.getUserName());
		RadiusPacket packet = super.accessRequestReceived(accessRequest, client);
		if(packet.getPacketType() == RadiusPacket.ACCESS_ACCEPT)
		{
			if(Clock.ticks() < bypassTime) {
				packet.addAttribute("Reply-Message", "Welcome " + accessRequest.getUserName() + " !");
				packet.addAttribute("User-Name", accessRequest.getUserName());
				packet.addAttribute("Acct-Multi-Session-Id", "1000");
				VendorSpecificAttribute att = new VendorSpecificAttribute(34364);
				att.setDictionary(packet.getDictionary());
				att.addSubAttribute("Quavivex-Roles", "Admin");
				packet.addAttribute(att);				
			}
			else
			{
				BUser user = getUser(accessRequest.getUserName());
				BRadiusUserConfig userConfig = getUserConfig(user);
				String roles = "";
				if(userConfig.getUser()) roles += "User";
				if(userConfig.getViewer()) { if(!roles.equals("")) roles += ","; roles += "Viewer"; }
				if(userConfig.getRest()) { if(!roles.equals("")) roles += ","; roles += "Rest"; }
				if(userConfig.getAdmin()) { if(!roles.equals("")) roles += ","; roles += "Admin"; }
				if(userConfig.getBlerd_admin()) { if(!roles.equals("")) roles += ","; roles += "BleRoomDevices_Admin"; }
				if(userConfig.getBlerd_facilityManager()) { if(!roles.equals("")) roles += ","; roles += "BleRoomDevices_FacilityManager"; }
				if(userConfig.getBlerd_spaceOwner()) { if(!roles.equals("")) roles += ","; roles += "BleRoomDevices_SpaceOwner"; }
				packet.addAttribute("Reply-Message", "Welcome " + accessRequest.getUserName() + " !");
				packet.addAttribute("User-Name", accessRequest.getUserName());
				packet.addAttribute("Acct-Multi-Session-Id", "1000");
				if(!roles.equals(""))
				{
					VendorSpecificAttribute att = new VendorSpecificAttribute(34364);
					att.setDictionary(packet.getDictionary());
					att.addSubAttribute("Quavivex-Roles", roles);
					packet.addAttribute(att);
				}
			}			
		}
		return packet;
	}

	@Override
	public String getUserPassword(String userName)
	{
		return "";
	}

	public void bypass()
	{
		bypassTime = Clock.ticks() + 60000;
	}

	public void setMaxLogFailures(int maxLogFailures)
	{
		this.maxLogFailures = maxLogFailures;
	}

	public void setLockoutPeriod(int lockoutPeriod)
	{
		this.lockoutPeriod = lockoutPeriod;
	}

	public void setOnlyDatabaseDevices(boolean onlyDatabaseDevices)
	{
		this.onlyDatabaseDevices = onlyDatabaseDevices;
	}

	private BUser getUser(String userName)
	{
		BUserService userService = (BUserService)Sys.getService(BUserService.TYPE);
		return userService.getUser(userName);
	}

	private BRadiusUserConfig getUserConfig(BUser user)
	{
		return (BRadiusUserConfig)user.getMixIn(BRadiusUserConfig.TYPE);
	}

	private void logFailure(String clientId)
	{
		LogAttempts logAttempts = (LogAttempts)failedMap.get(clientId);
		if(logAttempts == null) failedMap.put(clientId, new LogAttempts(this.maxLogFailures, this.lockoutPeriod));
		else logAttempts.inc();
	}

	private void logSuccess(String clientId)
	{
		failedMap.remove(clientId);
	}

	private boolean isLocked(String clientId) 
	{	
		LogAttempts logAttempts = (LogAttempts)failedMap.get(clientId);
		if(logAttempts == null) return false;
		int lockState = logAttempts.lockState();
		switch(lockState)
		{
		case 0: return false;	// not locked
		case 1: return true;	// locked
		case 2: failedMap.remove(clientId); return false;	// not locked anymore
		default: throw new RuntimeException();
		}
	}

	public class LogAttempts
	{
		public LogAttempts(int maxFails, int lockoutPeriod)
		{
			this.lockoutPeriod = (long)lockoutPeriod;
			this.maxFails = maxFails;
		}
		public LogAttempts inc()
		{
			nfailures++;
			return this;
		}

		public int lockState() 
		{ 
			if(timeout == -1) {
				if(nfailures > maxFails) {
					timeout = Clock.ticks() + (lockoutPeriod * 1000L);
					return 1;
				}
				return 0;
			}
			boolean isStillLocked = Clock.ticks() < timeout;
			if(isStillLocked) return 1;
			return 2;
		}

		private int nfailures = 1;
		private long timeout = -1;
		private long lockoutPeriod;
		private int maxFails;
	}

	private String extractClientId(InetSocketAddress client)
	{
		return client.getAddress().toString();
	}

	private BUser ldapAuthenticate(String userName, String receivedPassword)
	{
		BUserService userService = (BUserService)Sys.getService(BUserService.TYPE);
		BUser user = userService.getUser(userName);
		if(user != null) {
			if(checkLdapAuthentication(getUserLDAPScheme(user), userName, receivedPassword)) return user;
		}
		else
		{		
			for(BAuthenticationScheme scheme : getLdapConfiguredSchemes()) {
				if(checkLdapAuthentication(scheme, userName, receivedPassword)) {
					BUser newUser = userService.getUser(userName);
					BRadiusUserConfig userConfig = getUserConfig(newUser);
					userConfig.setRest(true);
					return newUser;
				}
			}
		}
		return null;
	}

	private boolean checkLdapAuthentication(BAuthenticationScheme ldapScheme, String userName, String receivedPassword)
	{
		BLdapConfig config;
		if(ldapScheme instanceof BLdapAuthenticationScheme) {
			BLdapTypeConfig ltc = ((BLdapAuthenticationScheme)ldapScheme).getConfig();
			config = (BLdapConfig)ltc.make();
		}
		else {
			config = (BLdapConfig)((BKerberosAuthenticationScheme)ldapScheme).getConfig();
		}
		try {
			config.authenticate(userName, receivedPassword);
		}
		catch(LoginException e) {
			return false;
		}
		return true;
	}

	private boolean isUserUsingLDAPScheme(BUser user)
	{
		return getUserLDAPScheme(user) != null;
	}

	private BAuthenticationScheme getUserLDAPScheme(BUser user)
	{
		BAuthenticationScheme aScheme = user.getAuthenticationScheme();
		return (aScheme instanceof BLdapAuthenticationScheme) || (aScheme instanceof BKerberosAuthenticationScheme) ? aScheme : null;
	}

	private List<BAuthenticationScheme> getLdapConfiguredSchemes() {
		List<BAuthenticationScheme> schemes = ((BAuthenticationService)Sys.getService(BAuthenticationService.TYPE)).getSupportedSchemes();
		return schemes.stream().filter(s -> (s instanceof BLdapAuthenticationScheme || s instanceof BKerberosAuthenticationScheme)).collect(Collectors.toList());
	}

	private HashMap failedMap =  new HashMap();
	private int maxLogFailures;
	private int lockoutPeriod;
	private boolean onlyDatabaseDevices;
	private IServerNotifier serverNotifier;
	private long bypassTime;
	private String secret;
	private static Log logger = Log.getLog("bcsIp.radius");
}
