/*
 * Gives a BBcpPfcua subclass its own Baja Type and three constant names, which its protected
 * getters return unchanged.
 */
package com.quavivex.devices;

import com.bcs.devices.BBcpPfcua;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEccPfcua extends BBcpPfcua {
    //region /*+ ------------(!FP-APP) BEccPfcua.type NAVIGATION -----------*/

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BEccPfcua.class);

    //endregion /*+ ------------(!FP-APP) BEccPfcua.type NAVIGATION -----------*/

    protected String getBogModuleName() {
        return bogModuleName;
    }

    protected String getLnmlBaseName() {
        return LNML_BASE;
    }

    protected String getLnmlDeviceName() {
        return lnmlDevice;
    }

    private static final String LNML_BASE = "local:|module://dcDevices/";

    /**
     * This device name is the one value that sets the class apart from its sibling device classes.
     * The base and module strings match theirs.
     */
    private static final String lnmlDevice = "Eccpfcua100";

    private static final String bogModuleName = "!modules/dcDevices.jar";
}
