/*
 * Builds the value of an HTTP Authorization header from a server's authentication challenge. An
 * AuthContext parses the challenge once into its scheme and name/value pairs, and it keeps a nonce
 * counter and a Random between requests. generateAuthorization reads those pairs and stores its
 * result back in the context with setAuthenticateString, and getAuthenticateHeaderValue reads it
 * from there. Basic credentials are Base64 encoded, and Digest credentials follow the MD5 response
 * calculation of RFC 2617.
 */
package com.quavivex.rest.server.niagara;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.security.MessageDigest;
import java.util.Random;

import javax.baja.nre.util.Base64;
import javax.baja.nre.util.TextUtil;

class AuthenticateUtil {

  /**
   * Holds one parsed challenge and its nonce count; values keep the quotes they were sent with,
   * which is why the digest code unquotes them.
   */
  static class AuthContext {
    private String authScheme;
    private String[] names;
    private String[] values;
    private int nc;
    private Random random;
    private String authenticateString;

    public AuthContext(String strAuth) {
      this(strAuth, 1);
    }

    /**
     * Expects the scheme, one space, then comma-separated name=value pairs; a challenge with no
     * space, or a pair with no '=', makes substring throw StringIndexOutOfBoundsException.
     */
    public AuthContext(String strAuth, int nc) {
      this.nc = nc;
      int firstSpace = strAuth.indexOf(' ');
      authScheme = strAuth.substring(0, firstSpace);

      // split at the commas that stand outside quoted values
      String[] st = strAuth.substring(firstSpace + 1).split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");
      int count = st.length;

      names = new String[count];
      values = new String[count];

      String tok;
      int equals;
      for (int i = 0; i < count; i++) {
        // Trimming drops the space after each comma; for realm="a,b", qop="auth" the tokens are
        // realm="a,b" and qop="auth", because an odd number of quotes follows the inner comma, so
        // it is kept.
        tok = st[i].trim();
        equals = tok.indexOf('=');

        names[i] = tok.substring(0, equals);
        values[i] = tok.substring(equals + 1);
      }

      random = new Random();
    }

    /**
     * Searches linearly and matches case exactly; with duplicate names the first one wins, and
     * null means the challenge lacks the parameter.
     */
    public String getValue(String name) {
      for (int i = 0; i < names.length; i++) {
        if (names[i].equals(name))
          return values[i];
      }
      return null;
    }

    public int getNc() {
      return nc;
    }

    public void setNc(int nc) {
      this.nc = nc;
    }

    /**
     * return the nc AND increase it by one.
     */
    public int increaseNc() {
      // Post-increment: with the default start of 1, the first Digest request sends nc 00000001
      // and the context then holds 2.
      int result = nc;
      nc++;
      return result;
    }

    public void setAuthScheme(String scheme) {
      this.authScheme = scheme;
    }

    public String getAuthScheme() {
      return authScheme;
    }

    public Random getRandom() {
      return random;
    }

    public int nextRandom() {
      return random.nextInt();
    }

    public void setAuthenticateString(String authenticateString) {
      this.authenticateString = authenticateString;
    }

    public String getAuthenticateHeaderValue() {
      return (getAuthScheme() + " " + authenticateString);
    }

  }

  ////////////////////////////////////////////////////////////////
  // Auth details.
  ////////////////////////////////////////////////////////////////

  public static void generateAuthorization(AuthContext ctx, String strAuth, String user, String pass, String scheme,
                                           int port,
                                           String uri, String method) throws Exception {
    // A null password leaves an empty authenticate string; a null user with a password still goes
    // on and is written as the text null.
    if (pass == null) {
      //no password, no auth
      ctx.setAuthenticateString("");
      return;
    }

    // The scheme match ignores case; any scheme other than digest or basic throws a plain
    // Exception with no message.
    if (ctx.getAuthScheme().equalsIgnoreCase("digest")) {
      generateDigestAuthorization(ctx, user, pass, scheme, port, uri, method);
    } else if (ctx.getAuthScheme().equalsIgnoreCase("basic")) {
      ctx.setAuthenticateString(Base64.encode((user + ":" + pass).getBytes()));
    } else {
      throw new Exception();
    }
  }

  ////////////////////////////////////////////////////////////////
  // Digest Auth
  ////////////////////////////////////////////////////////////////
  private static final void generateDigestAuthorization(AuthContext ctx, String user, String pass, String scheme,
                                                        int port,
                                                        String uri, String method) throws Exception {
    String realm = ctx.getValue("realm");
    String nonce = ctx.getValue("nonce");
    String qop = ctx.getValue("qop");
    String opaque = ctx.getValue("opaque");

    // No digest can be computed without a nonce, so the string is emptied, as for a missing
    // password.
    if (nonce == null) {
      ctx.setAuthenticateString("");
      return;
    }
    // The client nonce is taken before increaseNc below, so it hashes the same nc value that this
    // request sends.
    String cnonce = generateClientNonce(ctx, scheme, port);

    StringBuffer sb = new StringBuffer();
    sb.append("Digest ");
    sb.append("username=").append(quote(user)).append(", ");
    // realm, nonce and opaque are appended as received, still quoted, while the user and the uri
    // are quoted here.
    sb.append("realm=").append(realm).append(", ");
    sb.append("nonce=").append(nonce).append(", ");

    if (opaque != null) sb.append("opaque=").append(opaque).append(", ");

    sb.append("uri=").append(quote(uri)).append(", ");

    // Zero-pads the hex counter to eight digits: 1 gives 000000001, whose last eight characters
    // are 00000001; 255 gives 00000000ff, then 000000ff.
    String nc = "00000000" + Integer.toHexString(ctx.increaseNc());
    nc = nc.substring(nc.length() - 8);

    // nc, qop and cnonce are sent only when the server offered qop, matching their use in the hash
    // below.
    if (qop != null) {
      sb.append("nc=").append(nc).append(", ");
      sb.append("qop=").append(unquote(qop)).append(", ");
      sb.append("cnonce=").append(quote(cnonce)).append(", ");
    }

    // Next, generate the KD hashcode.
    StringBuffer kd = new StringBuffer();
    // unquote drops the realm's first and last characters, so the realm is expected to be present
    // and quoted.
    kd.append(hexMD5(user + ':' + unquote(realm) + ':' + pass)).append(':');

    kd.append(unquote(nonce)).append(':');

    if (qop != null) {
      kd.append(nc).append(':');
      kd.append(cnonce).append(':');

      kd.append(unquote(qop)).append(':');
    }
    // The last component hashes method:uri; the response is the MD5 of all the colon-joined parts.
    kd.append(hexMD5(method + ':' + uri));

    sb.append("response=").append(quote(hexMD5(kd.toString())));

    ctx.setAuthenticateString(sb.toString());
  }

  private static final String unquote(String str) {
    return str.substring(1, str.length() - 1);
  }

  private static final String quote(String str) {
    return "\"" + str + '"';
  }

  private static final String generateClientNonce(AuthContext ctx, String scheme, int port) throws Exception {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);

    dos.writeUTF("cnonce");

    dos.writeInt(ctx.getNc());

    dos.writeUTF(scheme);
    dos.writeInt(port);

    dos.writeLong(System.currentTimeMillis());
    dos.writeInt(ctx.nextRandom());

    byte[] preEncode = baos.toByteArray();
    // The bytes become a String in the default charset before hexMD5 turns them back into bytes,
    // so the hash input depends on that charset.
    return hexMD5(new String(preEncode));
  }

  private static final String hexMD5(String str) throws Exception {
    StringBuffer hex = new StringBuffer();

    MessageDigest md = MessageDigest.getInstance("MD5");
    // Uses the default charset; MD5 yields 16 bytes, and each is appended as lower-case hex.
    byte[] digest = md.digest(str.getBytes());

    for (int i = 0; i < digest.length; ++i)
      hex.append(TextUtil.toLowerCase(TextUtil.byteToHexString(digest[i])));
    return hex.toString();
  }

}
