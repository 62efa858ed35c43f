/*
 * Integer codes that select the output format for map encoders: DEFAULT is -1, and the formats run
 * from 0 to 4.
 */
package com.quavivex.rest.framework.representation;

public class EncodeTypes {
    public static final int ENCODE_DEFAULT   = -1;
    public static final int ENCODE_HTML   = 0;
    public static final int ENCODE_JSON   = 1;
    public static final int ENCODE_XML    = 2;
    public static final int ENCODE_TEXT   = 3;
    public static final int ENCODE_BINARY = 4;
}
