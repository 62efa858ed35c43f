// Stand-in for the station framework, written for running here.
package javax.baja.security;

import javax.baja.sys.BSimple;

/** A password: its value, and a PBKDF2 encoding of it made when first asked. */
public final class BPassword extends BSimple {
    private final String value;
    private BPbkdf2HmacSha256PasswordEncoder encoder;

    private BPassword(String value) {
        this.value = value;
    }

    public static BPassword make(String value) {
        return new BPassword(value);
    }

    public String getValue() {
        return value;
    }

    public synchronized BPbkdf2HmacSha256PasswordEncoder getPasswordEncoder() {
        if (encoder == null)
            encoder = BPbkdf2HmacSha256PasswordEncoder.encode(value);
        return encoder;
    }

    public String toString() {
        return "********";
    }
}
