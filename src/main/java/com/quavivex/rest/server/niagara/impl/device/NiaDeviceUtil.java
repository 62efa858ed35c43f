/*
 * Static helpers that choose the REST service matching a device's kind, the BACnet service for a
 * BBacnetDevice and the Eclypse service for anything else, and ask it about licensing or fault
 * state. A rate-limited licensing notification is also built here from the dcServlet lexicon.
 */
package com.quavivex.rest.server.niagara.impl.device;

import com.quavivex.rest.server.niagara.RestServerConnector;

import java.security.Principal;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.util.BNotification;
import javax.baja.util.Lexicon;

public class NiaDeviceUtil
{
	public static boolean isLicensed(BDevice device, Principal user)
	{
		try
		{
			// BACnet access also needs the user to pass the service's RADIUS check, while other
			// devices need only the license.
			if (device instanceof BBacnetDevice)
				return (RestServerConnector.getBcsIpRestService().isLicensed() && RestServerConnector.getBcsIpRestService().isRadiusAuthorized(user));
			else
				return RestServerConnector.getDcEclypseRestService().isLicensed();
		}
		catch (Exception e)
		{
			// Any failure in the service lookup or the checks counts as unlicensed.
			return false;
		}
	}
	
	public static boolean isServiceInFault(BDevice device)
	{
		try
		{
			if (device instanceof BBacnetDevice)
			{
				BAbstractService service = (BAbstractService)RestServerConnector.getBcsIpRestService();
				return service.getStatus().isFault();
			}
			else
			{
				BDeviceNetwork network = (BDeviceNetwork)RestServerConnector.getDcEclypseRestService();
				return network.getStatus().isFault();
			}
		}
		catch (Exception e)
		{
			// A failed lookup or cast is reported as a fault.
			return true;
		}
	}
	
	private static BAbsTime nextNotifyNotLicensedTime = BAbsTime.DEFAULT;

	public static void notifyNotLicensed(BDevice device)
	{
		if (BAbsTime.now().isAfter(nextNotifyNotLicensedTime))
		{
			String msg = "";

			if (device instanceof BBacnetDevice)
			{
				msg = "Support Pack";
			}
			else
			{
				msg = "Eclypse Driver";
			}
		
			BNotification notify = new BNotification();
			notify.add("title", BString.make(lex.getText("notify.licensingError")));
			notify.add("message", BString.make(lex.getText("notify.notLicensed", new Object[]{msg})));

			notify.raise(true);
		}
		
		// The deadline moves forward on every call, whether or not a notification was raised, so
		// another notification comes only after a full minute with no calls.
		nextNotifyNotLicensedTime = BAbsTime.now().add(BRelTime.makeMinutes(1));
	}
	
	public static final Lexicon lex = Lexicon.make("dcServlet");
}
