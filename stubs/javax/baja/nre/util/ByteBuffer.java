// Stand-in for the station framework, written for running here.
package javax.baja.nre.util;

import java.io.ByteArrayOutputStream;

/** A growing byte buffer. */
public class ByteBuffer extends ByteArrayOutputStream {
}
