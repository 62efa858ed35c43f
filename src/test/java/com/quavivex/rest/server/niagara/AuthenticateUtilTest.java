/*
 * Checks that the digest challenge parser separates the scheme from its parameters and keeps a
 * quoted value containing a comma whole, quotes included.
 */
package com.quavivex.rest.server.niagara;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The challenge parser of the device-side digest authentication. */
class AuthenticateUtilTest
{
	@Test
	void quotedValueWithCommaStaysOneValue()
	{
		AuthenticateUtil.AuthContext ctx = new AuthenticateUtil.AuthContext("Digest realm=\"r\", qop=\"auth,auth-int\", nonce=\"n\"");
		assertEquals("Digest", ctx.getAuthScheme());
		assertEquals("\"auth,auth-int\"", ctx.getValue("qop"));
		assertEquals("\"n\"", ctx.getValue("nonce"));
	}
}
