// Stand-in for the maker's module, written for running here.
package com.bcs.v3.ax.server.enums;

import javax.baja.sys.BFrozenEnum;

public final class BBcpEnumRestStatus extends BFrozenEnum {
    public static final BBcpEnumRestStatus notApplicable = new BBcpEnumRestStatus(0, "notApplicable");
    public static final BBcpEnumRestStatus ok = new BBcpEnumRestStatus(1, "ok");
    public static final BBcpEnumRestStatus down = new BBcpEnumRestStatus(2, "down");

    private BBcpEnumRestStatus(int ordinal, String tag) {
        super(ordinal, tag);
    }
}
