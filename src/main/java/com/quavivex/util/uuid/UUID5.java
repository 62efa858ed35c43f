/*
 * Hashes the 16 big-endian bytes of the namespace followed by the name with SHA-1, stamps the
 * version and variant bits, and keeps the first 16 of the 20 digest bytes as the UUID.
 */
package com.quavivex.util.uuid;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Name-based UUIDs of version 5 (SHA-1), as RFC 4122 defines them.
 */
public final class UUID5
{
	private UUID5()
	{
	}

	public static UUID fromBytes(UUID namespace, byte[] name)
	{
		try
		{
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			sha1.update(ByteBuffer.allocate(16).putLong(namespace.getMostSignificantBits()).putLong(namespace.getLeastSignificantBits()).array());
			byte[] hash = sha1.digest(name);
			// The upper nibble of byte 6 becomes 5, and the top two bits of byte 8 become 10.
			hash[6] = (byte) ((hash[6] & 0x0f) | 0x50); // version 5
			hash[8] = (byte) ((hash[8] & 0x3f) | 0x80); // IETF variant
			ByteBuffer b = ByteBuffer.wrap(hash, 0, 16);
			return new UUID(b.getLong(), b.getLong());
		}
		catch (NoSuchAlgorithmException e)
		{
			// Every Java platform must provide SHA-1, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}
}
