/*
 * Declares a numeric writable point that adds no behaviour to BFpNumericWritable. Its only job is
 * to give instances their own Baja Type, which is loaded once when the class initializes.
 */
package com.quavivex.controls;

import com.bcs.controls.BFpNumericWritable;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BInternalPointNumeric extends BFpNumericWritable {
    //region /*+ ------------(!FP-APP) BInternalPointNumeric.type NAVIGATION -----------*/

    public Type getType() { 
        return TYPE; 
    }

    public static final Type TYPE = Sys.loadType(BInternalPointNumeric.class);

    //endregion /*+ ------------(!FP-APP) BInternalPointNumeric.type NAVIGATION -----------*/
}
