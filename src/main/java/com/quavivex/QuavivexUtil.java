/*
 * Static helpers for driver code that work on BACnet devices. They format a device's MAC bytes as
 * dotted IPv4 text, decide whether a component is a BACnet/IP or REST device, test a device's
 * status, turn a BACnet address into a short MAC string, and read boolean debug switches from the
 * station. isBacnetIpDevice calls isDebug first, so the station's "emulIp" switch replaces the
 * real address check.
 */
package com.quavivex;

import com.bcs.v3.ax.server.devices.bacnet.BBcpSupportBacnetDevice;
import com.bcs.v3.ax.server.devices.bacnet.IBcpBacnetDevice;

import java.util.StringTokenizer;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.bacnet.datatypes.BBacnetOctetString;
import javax.baja.driver.BDevice;
import javax.baja.status.BStatus;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;

public class QuavivexUtil
{
	/**
	 * Summary: Retrieve the IP address as a string from the given BACnet device
	 * 
	 * @param _device
	 *            the BACnet device containing the IP address
	 * @return the IP address string
	 */
	public static String getIpv4Address(BBacnetDevice _device)
	{
		final BBacnetOctetString os = _device.getAddress()
			.getMacAddress();
		// Only the first four bytes are read, so any bytes after them are ignored, and a MAC
		// shorter than four bytes throws ArrayIndexOutOfBoundsException. Masking with 0xFF turns
		// each signed byte into 0..255, so byte -64 prints as 192.
		final byte[] bytes = os.getBytes();
		return Integer.toString(bytes[0] & 0xFF) + "."
			+ Integer.toString(bytes[1] & 0xFF) + "."
			+ Integer.toString(bytes[2] & 0xFF) + "."
			+ Integer.toString(bytes[3] & 0xFF);
		
	}
	
	/**
	 * Summary: Check whether the given component is a BACnet/IP device
	 * 
	 * @param _comp
	 *            the comp is device component
	 */
	public static boolean isBacnetIpDevice(final BComponent _comp)
	{
		final boolean enableEmulation = QuavivexUtil.isDebug("emulIp");
		if (enableEmulation)
		{
			boolean isIpEmul = false;
			try
			{
				// A missing slot, a null value or a non-boolean value throws here, and the empty
				// catch leaves the result false.
				isIpEmul = ((BBoolean) _comp.get("ipEnable")).getBoolean();
			}
			catch (final Exception e)
			{
			}
			return isIpEmul;
		}
		if (!(_comp instanceof BBacnetDevice)) return false;
		final BBacnetAddress address = ((BBacnetDevice) _comp).getAddress();
		if (address == null) return false;
		// Only address type 2 counts as IP here, which is the same type that encodeMac formats as
		// address plus hexadecimal port.
		if (address.getAddressType() == BBacnetAddress.IP)
			return true;
		else
			return false;
	}
	
	/**
	 * Summary: Check whether the given component is a rest device
	 *
	 * @param _comp
	 *            the comp is device component
	 */
	public static boolean isRestDevice(final BComponent _comp)
	{
		try
		{
			if (!(_comp instanceof IBcpBacnetDevice)) return false;
			return (BBcpSupportBacnetDevice.isRestModelType(
					((IBcpBacnetDevice) _comp).getBcpParameters()
							.getModelType()));
		}
		catch (final Exception err)
		{
			return false;
		}
	}

	/** Is the specified device Up and functional? */
	public static boolean isOnline(BDevice _device)
	{
		BStatus status = _device.getStatus();
		// Status bits other than disabled, down and fault do not change the result, so the device
		// still counts as online when only those other bits are set.
		return !status.isDisabled() && !status.isDown() && !status.isFault();
	}
	
	/** Return a string representing the encoded MAC address of the device */
	public static String encodeMac(BBacnetAddress _address)
	{
		try
		{
			if (_address == null) return "";
			final String mac = _address.toString(null);
			final StringTokenizer st = new StringTokenizer(mac, ":");
			// The first colon-separated token of the address text is always skipped. Missing
			// tokens or a non-numeric port throw and end in the empty-string catch. For tokens x,
			// a and 47808, type 2 yields "a:0xBAC0".
			st.nextToken();
			if (_address.getAddressType() == 3)
			{
				return st.nextToken();
			}
			else if (_address.getAddressType() == BBacnetAddress.IP)
			{
				// IP address followed by the port in hexadecimal
				return st.nextToken() + ":0x"
					+ Integer.toHexString(Integer.parseInt(st.nextToken()))
					.toUpperCase();
			}
			else
				return "";
		}
		catch (final Exception e)
		{
			return "";
		}
	}

	/** Does the station have the debug property "name" set to true? */
	public static boolean isDebug(String _name)
	{
		// The cast is unchecked: a station slot with this name that holds a non-boolean value
		// throws ClassCastException to the caller, while an absent slot gives false.
		final BBoolean prop = (BBoolean) Sys.getStation()
			.get(_name);
		if (prop == null) return false;
		return prop.getBoolean();
	}
}
