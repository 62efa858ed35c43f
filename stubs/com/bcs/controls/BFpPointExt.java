// Stand-in for the maker's module, written for running here.
package com.bcs.controls;

import javax.baja.sys.BComponent;

/** A free-programming control point of the maker's kind. */
public abstract class BFpPointExt extends BComponent {
}
