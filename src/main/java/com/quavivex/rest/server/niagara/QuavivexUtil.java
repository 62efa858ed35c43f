/*
 * Static helpers that classify Niagara components as BACnet/IP, GPI or REST devices, check device
 * status and turn BACnet addresses into text. Several checks read named slots such as
 * BcpParameters and modelType. isBacnetIpDevice switches to a slot-based test when the station's
 * emulIp debug flag is on.
 */
package com.quavivex.rest.server.niagara;

import java.util.StringTokenizer;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetOctetString;
import javax.baja.driver.BDevice;
import javax.baja.status.BStatus;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;

public class QuavivexUtil {

	/**
	 * Formats the first four bytes of the MAC octet string as dotted decimal; masking with 0xFF
	 * turns a byte of -64 into 192.
	 */
	public static String getIpv4Address(BBacnetDevice bacnetDevice) {
		BBacnetOctetString os = bacnetDevice.getAddress().getMacAddress();
		byte[] bytes = os.getBytes();

		return Integer.toString(bytes[0] & 0xFF) + "." + Integer.toString(bytes[1] & 0xFF) + "." + Integer.toString(bytes[2] & 0xFF) + "."
				+ Integer.toString(bytes[3] & 0xFF);
	}

	public static boolean isBacnetIpDevice(BComponent comp) {
		
		// With emulation on, the ipEnable slot decides alone; a missing slot or a non-boolean
		// value lands in the empty catch and yields false.
		boolean enableEmulation = isDebug("emulIp");
		if(enableEmulation) {
			boolean isIpEmul = false;
            try {
            isIpEmul = ((BBoolean) comp.get("ipEnable")).getBoolean();
                    } catch(Exception ex) {}
			return isIpEmul;
		}
		
		if (!(comp instanceof BBacnetDevice))
			return false;
		
		BBacnetAddress address = ((BBacnetDevice) comp).getAddress();
		// A null address counts as not IP.
		return address != null && address.getAddressType() == BBacnetAddress.IP;
	}

	public static boolean isGpiDevice(BComponent comp) {
		return comp instanceof IRestDevice
				|| (comp instanceof BBacnetDevice && getBcpParameters(comp) != null);
	}

	/**
	 * Reads the slot named BcpParameters; the cast fails if that slot holds something other than a
	 * component.
	 */
	public static BComponent getBcpParameters(BComponent comp) {
		return (BComponent) comp.get("BcpParameters");
	}

	public static boolean isRestDevice(BComponent comp) {
		try {
			if(comp instanceof IRestDevice)
				return true;
			
			if (!(comp instanceof BBacnetDevice))
				return false;

			// Throws when BcpParameters or modelType is missing or of another type, and the catch
			// turns that into false.
			String modelType = ((BString) getBcpParameters(comp).get("modelType")).getString();
			return isRestModelType(modelType);

		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isRestModelType(String modelType) {

		try {

			// Takes the characters at indices 12 and 13; a null string or one shorter than 14
			// characters throws, and the method returns false.
			String MM = modelType.substring(12, 14);

			return MM.equals("03") || MM.equals("04");

		} catch (Exception ex) {
			return false;
		}
	}

	public static boolean isOnline(BDevice device) {
		BStatus status = device.getStatus();
		// A device counts as online only when none of the disabled, down or fault flags is set.
		return !status.isDisabled() && !status.isDown() && !status.isFault();
	}

	public static String encodeMac(BBacnetAddress ba) {
		try {

			if(ba == null)
				return "";
			
			// The text is split on colons and the first token is skipped; for type 3 the next
			// token is returned as is.
			String addr = ba.toString(null);

			StringTokenizer tokenizer = new StringTokenizer(addr, ":");
			tokenizer.nextToken();
			// For IP, a port token of 47808 becomes ":0xBAC0" after the host token.
			if(ba.getAddressType() == 3)
				return tokenizer.nextToken();
			else if (ba.getAddressType() == BBacnetAddress.IP)
				// IP: host followed by the port in hex
				return tokenizer.nextToken() + ":0x" + Integer.toHexString(Integer.parseInt(tokenizer.nextToken())).toUpperCase();
			// Any other address type gives an empty string, as does a malformed string through the
			// catch.
			return "";

		} catch (Exception e) {
			return "";
		}
	}
	
	
    /** Is the named debug mode enabled? */
    public static boolean isDebug(String name)
    {
      // The cast throws if the station slot of that name is not a boolean; a missing slot gives
      // false.
      BBoolean prop = (BBoolean)Sys.getStation().get(name);
      if (prop == null) return false;
      return prop.getBoolean();
    }
}
