/*
 * Declares an enum writable point that adds no behaviour to BFpEnumWritable. Its only job is to
 * give instances their own Baja Type, which is loaded when the class initializes.
 */
package com.quavivex.controls;

import com.bcs.controls.BFpEnumWritable;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BInternalPointEnum extends BFpEnumWritable {
    //region /*+ ------------(!FP-APP) BInternalPointEnum.type NAVIGATION -----------*/

    public Type getType() { 
        return TYPE; 
    }

    public static final Type TYPE = Sys.loadType(BInternalPointEnum.class);

    //endregion /*+ ------------(!FP-APP) BInternalPointEnum.type NAVIGATION -----------*/
}
