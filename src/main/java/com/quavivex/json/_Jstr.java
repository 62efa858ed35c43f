package com.quavivex.json;

/**
 * JSON string object.
 * Jstr wraps a Java String.  Only String values are considered to be identical.
 *
 */
class _Jstr extends _Jobj
{

//////////////////////////////////////////////////////////////////////

/**
 * Protected constructor.
 */
protected _Jstr(String val)
{
if (val == null) throw new NullPointerException("Null not allowed");
value = val;
}

/**
 * Clone this string.
 *
 * @return a copy of this Jstr.
 */
public Object clone()
{
return new _Jstr(value);
}

/**
 * Equals is defined to be true for other JSON strings which
 * have identicial characters.
 */
public boolean equals(Object o)
{
if ( !(o instanceof Jobj) ) return false;
Jobj s = (Jobj)o;
if (!s.isString()) return false;
return s.toString().equals(value);
}

/**
 * Return string type tag.
 */
public int getTypeCode()
{
return TYPE_STRING;
}

/**
 * Return true, this object is a string.
 */
public boolean isString()
{
return true;
}

/**
 * Return the internal String for this object.
 */
public String toString()
{
return value;
}

//////////////////////////////////////////////////////////////////////
// Fields
//////////////////////////////////////////////////////////////////////
  
private String value;

} // Jstr
