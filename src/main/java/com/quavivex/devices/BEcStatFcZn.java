/*
 * Binds a BBcpStatFcZn subclass to three fixed names, which its protected getters return, and
 * registers it with the Baja type system so that getType reports this class.
 */
package com.quavivex.devices;

import com.bcs.devices.BBcpStatFcZn;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEcStatFcZn extends BBcpStatFcZn
{
    //region /*+ ------------(!AX-APP)  ------------------------*/
    protected String getLnmlBaseName()
    {
        return LNML_BASE;
    }
    private static final String LNML_BASE = "local:|module://dcDevices/";
    protected String getLnmlDeviceName()
    {
        return lnmlDevice;
    }
    /**
     * This device name is the one value that sets the class apart from its sibling device classes.
     * The base and module strings are the same in each of them.
     */
    private static final String lnmlDevice = "Statfczn200";
    protected String getBogModuleName()
    {
        return bogModuleName;
    }
    private static final String bogModuleName = "!modules/dcDevices.jar";
    //endregion /*+ ------------(!AX-APP) ------------------------*/
    //region /*+ ------------(!AX-APP) BEcStatFcZn.type NAVIGATION ------------------------*/
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BEcStatFcZn.class);
    //endregion /*+ ------------(!AX-APP) BEcStatFcZn.type NAVIGATION ------------------------*/
}
