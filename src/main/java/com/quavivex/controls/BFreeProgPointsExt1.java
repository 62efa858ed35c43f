/*
 * Gives a BFpPointExt subclass its own Baja type and adds no behaviour. getType returns the TYPE
 * that is loaded once when the class initializes, so instances report this class.
 */
package com.quavivex.controls;

import com.bcs.controls.BFpPointExt;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFreeProgPointsExt1 extends BFpPointExt {
    //region /*+ ------------(!FP-APP) BFreeProgPointsExt1.type NAVIGATION -----------*/

    public Type getType() { 
        return TYPE; 
    }

    public static final Type TYPE = Sys.loadType(BFreeProgPointsExt1.class);

    //endregion /*+ ------------(!FP-APP) BFreeProgPointsExt1.type NAVIGATION -----------*/

}
