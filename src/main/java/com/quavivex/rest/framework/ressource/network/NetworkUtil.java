package com.quavivex.rest.framework.ressource.network;

/**
 * Checks of the values the network controllers receive.
 */
public class NetworkUtil
{
	private static final String UNAUTHORIZED_CHARS = "\"<>'&";

	/** Whether the text holds any of " < > ' and &; false for null. */
	public static boolean isUnauthorizedCharPresent(String text)
	{
		if (text == null)
			return false;
		for (int i = 0; i < text.length(); i++)
		{
			if (UNAUTHORIZED_CHARS.indexOf(text.charAt(i)) != -1)
				return true;
		}
		return false;
	}

	/** Whether the password is longer than 6 and shorter than 64 characters; false for null. */
	public static boolean isPasswordSizeValid(String password)
	{
		return password != null && password.length() > 6 && password.length() < 64;
	}

	/** Whether every address given (null entries are skipped) is a dotted IPv4 address. */
	public static boolean isIPAddrValid(String[] addresses)
	{
		for (String address : addresses)
		{
			if (address != null && toInt(address) == null)
				return false;
		}
		return true;
	}

	/** Whether both addresses are on the network of the mask. */
	public static boolean sameNetwork(String ip, String other, String mask)
	{
		Long a = toInt(ip), b = toInt(other), m = toInt(mask);
		return a != null && b != null && m != null && (a & m) == (b & m);
	}

	private static Long toInt(String address)
	{
		String[] parts = address.split("\\.", -1);
		if (parts.length != 4)
			return null;
		long value = 0;
		for (String part : parts)
		{
			if (!part.matches("\\d{1,3}") || Integer.parseInt(part) > 255)
				return null;
			value = (value << 8) | Integer.parseInt(part);
		}
		return value;
	}
}
