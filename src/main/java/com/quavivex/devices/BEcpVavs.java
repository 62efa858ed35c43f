/*
 * Binds a BBcpEcpVavs subclass to three fixed names, which its one-line protected getters return,
 * and registers it with the Baja type system so that getType reports this class.
 */
package com.quavivex.devices;

import com.bcs.devices.BBcpEcpVavs;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEcpVavs extends BBcpEcpVavs
{
    //region /*+ ------------(!AX-APP)  ------------------------*/
    protected String getLnmlBaseName() { return LNML_BASE; }
    private static final String LNML_BASE = "local:|module://dcDevices/";

    protected String getLnmlDeviceName() { return lnmlDevice; }
    /**
     * This device name is the one value that sets the class apart from its sibling device classes.
     * The base and module strings match theirs.
     */
    private static final String lnmlDevice = "EcpVavs";

    protected String getBogModuleName() { return bogModuleName; }
    private static final String bogModuleName = "!modules/dcDevices.jar";
    //endregion /*+ ------------(!AX-APP) ------------------------*/
    //region /*+ ------------(!AX-APP) BEcpVavs.type NAVIGATION ------------------------*/
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BEcpVavs.class);
    //endregion /*+ ------------(!AX-APP) BEcpVavs.type NAVIGATION ------------------------*/
}
