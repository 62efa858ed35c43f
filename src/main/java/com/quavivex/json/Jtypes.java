/*
 * Defines the distinct codes returned by Jobj.getTypeCode, which JsonIo's writer switches on; Jobj
 * and JsonIo inherit them by extending or implementing this interface.
 */
package com.quavivex.json;

public interface Jtypes
{
    public final static int TYPE_BOOLEAN = 0x00000000;
    public final static int TYPE_DOUBLE = 0x00000001;
    public final static int TYPE_INT = 0x00000002;
    public final static int TYPE_LIST = 0x00000003;
    public final static int TYPE_LONG = 0x00000004;
    public final static int TYPE_MAP = 0x00000005;
    public final static int TYPE_NULL = 0x00000006;
    public final static int TYPE_STRING = 0x00000007;
}
