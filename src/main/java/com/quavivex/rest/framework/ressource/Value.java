/*
 * Wraps a value of any type as a string plus the implemented flag passed to AbstractValue; the
 * typed accessors parse that string back on demand.
 */
package com.quavivex.rest.framework.ressource;

public class Value extends AbstractValue {
	
	String strVal;
	
	/**
	 * The no-argument form, and every constructor without a flag, marks the value implemented.
	 */
	public Value() {
		
		super(true);
		
	}
	
	public Value( boolean val, boolean implemented ) {
		super(implemented);
		strVal = String.valueOf(val);
	}
	
	public Value( int val, boolean implemented ) {
		super(implemented);
		strVal = String.valueOf(val);
	}
	
	public Value( long val, boolean implemented ) {
		super(implemented);
		strVal = String.valueOf(val);
	}
	
	public Value( String val, boolean implemented ) {
		super(implemented);
		strVal = val;
	}
	
	public Value( Object val, boolean implemented ) {
		super(implemented);
		// A null argument throws NullPointerException here, whereas the String constructor accepts
		// null.
		strVal = val.toString();
	}
	
	public Value( boolean val ) {
		this();
		strVal = String.valueOf(val);
	}
	
	public Value( int val ) {
		this();
		strVal = String.valueOf(val);
	}
	
	public Value( long val ) {
		this();
		strVal = String.valueOf(val);
	}
	
	public Value( String val ) {
		this();
		strVal = val;
	}
	
	public Value( Object val ) {
		this();
		strVal = val.toString();
	}
	
	public String toString() {
		return strVal;
	}
	
	public int toInt() throws NumberFormatException {
		// Fails with NumberFormatException for text like "true" or for a null string.
		return Integer.parseInt(strVal);
	}
	
	public long toLong() throws NumberFormatException {
		return Long.parseLong(strVal);
	}
	
	public boolean toBoolean() {
		// True only for "true" in any letter case; new Value(1).toBoolean() is false.
		return Boolean.valueOf(strVal).booleanValue();
	}
	
	/**
	 * Holds "0", so toInt returns 0; only the false flag sets it apart from an ordinary zero.
	 */
	public static Value NOT_IMPLEMENTED = new Value( 0, false ); 
	
}
