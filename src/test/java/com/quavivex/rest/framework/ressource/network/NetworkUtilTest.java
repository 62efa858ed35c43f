/*
 * Checks NetworkUtil's input validators on boundary cases: forbidden characters, password length,
 * dotted IPv4 form and subnet membership.
 */
package com.quavivex.rest.framework.ressource.network;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The checks the network controllers apply to what they receive. */
class NetworkUtilTest
{
	@Test
	void charactersSizesAndAddresses()
	{
		assertTrue(NetworkUtil.isUnauthorizedCharPresent("a&b"));
		assertFalse(NetworkUtil.isUnauthorizedCharPresent("plain"));
		assertFalse(NetworkUtil.isUnauthorizedCharPresent(null));
		// Six characters fail, seven pass and 64 fail, so the accepted length has both a floor and
		// a ceiling.
		assertFalse(NetworkUtil.isPasswordSizeValid("123456"));
		assertTrue(NetworkUtil.isPasswordSizeValid("1234567"));
		assertFalse(NetworkUtil.isPasswordSizeValid("x".repeat(64)));
		assertFalse(NetworkUtil.isPasswordSizeValid(null));
		// A null entry is accepted, but an octet over 255 or a three-part address is not.
		assertTrue(NetworkUtil.isIPAddrValid(new String[] { "192.168.1.2", null }));
		assertFalse(NetworkUtil.isIPAddrValid(new String[] { "192.168.1.256" }));
		assertFalse(NetworkUtil.isIPAddrValid(new String[] { "10.0.0" }));
		assertTrue(NetworkUtil.sameNetwork("10.1.2.3", "10.1.9.9", "255.255.0.0"));
		assertFalse(NetworkUtil.sameNetwork("10.1.2.3", "10.2.9.9", "255.255.0.0"));
	}
}
