/*
 * Declares a boolean writable point that adds no behaviour to BFpBooleanWritable. Its only job is
 * to give instances their own Baja Type, which is loaded once when the class initializes.
 */
package com.quavivex.controls;

import com.bcs.controls.BFpBooleanWritable;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BInternalPointBoolean extends BFpBooleanWritable{
    //region /*+ ------------(!FP-APP) BInternalPointBoolean.type NAVIGATION -----------*/

    public Type getType() { 
        return TYPE; 
    }

    public static final Type TYPE = Sys.loadType(BInternalPointBoolean.class);

    //endregion /*+ ------------(!FP-APP) BInternalPointBoolean.type NAVIGATION -----------*/
}
