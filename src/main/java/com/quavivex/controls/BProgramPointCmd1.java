/*
 * Gives a BFpPointCmd subclass its own Baja type and adds no behaviour. getType returns the TYPE
 * that is loaded once at class initialization, so instances report this class.
 */
package com.quavivex.controls;

import com.bcs.controls.BFpPointCmd;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BProgramPointCmd1 extends BFpPointCmd {
    //region /*+ ------------(!FP-APP) BProgramPointCmd1.type NAVIGATION -----------*/

    public Type getType() { 
        return TYPE; 
    }

    public static final Type TYPE = Sys.loadType(BProgramPointCmd1.class);

    //endregion /*+ ------------(!FP-APP) BProgramPointCmd1.type NAVIGATION -----------*/
}
