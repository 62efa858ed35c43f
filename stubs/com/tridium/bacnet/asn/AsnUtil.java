// Stand-in for the station framework, written for running here.
package com.tridium.bacnet.asn;

import javax.baja.bacnet.util.PropertyInfo;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;

/** The BACnet stack's ASN.1 coding: the stack is not rebuilt here, so every coding fails. */
public final class AsnUtil {
    public static BValue asnToValue(PropertyInfo info, byte[] bytes) {
        throw new UnsupportedOperationException("No BACnet stack in this station");
    }

    public static byte[] toAsn(BSimple value) {
        throw new UnsupportedOperationException("No BACnet stack in this station");
    }
}
