/*
 * Binds a BBcpFPVavc20 subclass to three fixed names, which its protected getters return, and
 * registers it with the Baja type system so that getType reports this class.
 */
package com.quavivex.devices;

import com.bcs.devices.BBcpFPVavc20;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEcVavc extends BBcpFPVavc20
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
    private static final String lnmlDevice = "ECVAVc20";
    protected String getBogModuleName()
    {
        return bogModuleName;
    }
    private static final String bogModuleName = "!modules/dcDevices.jar";
    //endregion /*+ ------------(!AX-APP) ------------------------*/
    //region /*+ ------------(!AX-APP) BEcVavc.type NAVIGATION ------------------------*/
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BEcVavc.class);
    //endregion /*+ ------------(!AX-APP) BEcVavc.type NAVIGATION ------------------------*/
}
