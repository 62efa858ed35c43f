// Stand-in for the station framework, written for running here.
package javax.baja.security;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/** A password kept as its PBKDF2-HMAC-SHA256 hash with a random salt. */
public final class BPbkdf2HmacSha256PasswordEncoder {
    private static final int ITERATIONS = 10000;
    private final byte[] salt;
    private final byte[] hash;

    private BPbkdf2HmacSha256PasswordEncoder(byte[] salt, byte[] hash) {
        this.salt = salt;
        this.hash = hash;
    }

    static BPbkdf2HmacSha256PasswordEncoder encode(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return new BPbkdf2HmacSha256PasswordEncoder(salt, hash(password, salt));
    }

    private static byte[] hash(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the given password is the one encoded. */
    public boolean validate(String password) {
        return MessageDigest.isEqual(hash, hash(password, salt));
    }
}
