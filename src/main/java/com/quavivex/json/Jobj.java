/*
 * Declares the value type that every JSON node implements: type tests, conversions to Java values,
 * container views, and rendering to text. Each node reports one of the Jtypes codes through
 * getTypeCode, and JsonIo's writer switches on that code to choose how to print it. The is*
 * predicates let callers check a node's kind before calling a to* conversion, and toList and toMap
 * give the views the writer iterates over.
 */
package com.quavivex.json;

import java.io.PrintWriter;

/**
 * A JSON object.  
 * 
 * It is one of:
 * <ul>
 * <li>null</li>
 * <li>boolean</li>
 * <li>number</li>
 * <li>string</li>
 * <li>array of JSON</li>
 * <li>map of JSON</li>
 * </ul>
 */
public interface Jobj
    extends Jtypes
{

    public Jobj copy();
    
    /**
     * Json.Factory is the same interface that creates scalars, lists, maps and readers, so this
     * ties a node to its construction strategy.
     */
    public Json.Factory getFactory();
    
    /**
     * @return One of the type codes.
     */
    public int getTypeCode();
    
    /**
     * @return true IFF this is a boolean.
     */
    public boolean isBoolean();
    
    public boolean isDecimal();
    
    /**
     * @return true IFF this is a number represented by a double.
     */
    public boolean isDouble();
    
    /**
     * @return true IFF this is a number represented by an int.
     */
    public boolean isInt();
    
    /**
     * @return true IFF this a json list.
     */
    public boolean isList();
    
    /**
     * @return true IFF this is a number represented by a long.
     */
    public boolean isLong();
    
    public boolean isNull();
    
    /**
     * @return true IFF this is a number represented by a double, long, or int.
     */
    public boolean isNumber();
    
    /**
     * @return true IFF this is a json map.
     */
    public boolean isMap();
    
    /**
     * @return true IFF this is a string.
     */
    public boolean isString();

    /**
     * @return A ``minified'' version of this json object with no extra whitespace.
     */
    public String json();

    /**
     * @return This json object's boolean value.
     */
    public boolean toBoolean();
    
    /**
     * @return This json numeric value as a double.
     */
    public double toDouble();
    
    /**
     * @return This json numeric value as an int.
     */
    public int toInt();
    
    /**
     * @return This json array value as a Jlist.
     */
    public Jlist toList();
    
    /**
     * @return This json numeric value as a long.
     */
    public long toLong();
    
    /**
     * @return This json map value as a Jmap.
     */
    public Jmap toMap();
    
    /**
     * JsonIo writes TYPE_STRING nodes by escaping the result of toString and TYPE_NULL nodes by
     * printing it verbatim, so for strings this must be the raw text and for null it must be the
     * literal to emit.
     */
    public String toString();
    
    public Jobj write(PrintWriter out);

    public Jobj write(PrintWriter out, boolean minify);

}
