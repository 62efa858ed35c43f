/*
 * Gives a BBcpPfcu subclass its own Baja Type and three constant names, which its protected
 * getters return. The getters read static finals, so each call returns the same string.
 */
package com.quavivex.devices;

import com.bcs.devices.BBcpPfcu;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEccPfcu extends BBcpPfcu {
    //region /*+ ------------(!FP-APP) BEccPfcu.type NAVIGATION -----------*/

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BEccPfcu.class);

    //endregion /*+ ------------(!FP-APP) BEccPfcu.type NAVIGATION -----------*/

    //region /*+ ------------(!FP-APP)  -----------*/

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
    private static final String lnmlDevice = "Eccpfcu100";

    private static final String bogModuleName = "!modules/dcDevices.jar";

    //endregion /*+ ------------(!FP-APP) -----------*/

}
