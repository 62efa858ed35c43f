/*
 * Declares an ordered JSON array that is itself a Jobj, so lists can nest inside other lists and
 * maps. Elements are appended with add, replaced by index with set, and read back either as Jobj
 * or through typed getters. JsonIo's parser builds each list by calling add(Jobj) once per parsed
 * element, in input order.
 */
package com.quavivex.json;

import java.util.Iterator;

public interface Jlist
    extends Jobj
{
    public Jlist add(boolean val);
    
    public Jlist add(double val);
    
    public Jlist add(int val);
    
    public Jlist add(Jobj val);
    
    public Jlist add(long val);
    
    public Jlist add(String val);
    
    public Jlist addNull();
    
    public Jobj first();
    
    public Jobj get(int idx);
    
    public boolean get(int idx, boolean def);
    
    public double get(int idx, double def);
    
    public int get(int idx, int def);
    
    public long get(int idx, long def);
    
    public String get(int idx, String def);
    
    public boolean getBoolean(int idx);
    
    public double getDouble(int idx);
    
    public int getInt(int idx);
    
    public Jlist getList(int idx);
    
    public long getLong(int idx);
    
    public Jmap getMap(int idx);
    
    public String getString(int idx);
    
    /**
     * JsonIo's writer casts every item this iterator yields to Jobj and emits the items in the
     * order they are yielded, so implementations must yield the elements themselves.
     */
    public Iterator iterator();
    
    public int indexOf(Jobj obj);
    
    public int indexOf(String str);
    
    public boolean isNull(int idx);
 
    public Jobj last();
    
    public Jlist newList();
    
    public Jmap newMap();
    
    public Jobj remove(int idx);
    
    public Jlist removeAll();
    
    public Jobj removeFirst();
    
    public Jobj removeLast();
    
    public Jlist set(int idx, boolean val);
    
    public Jlist set(int idx, double val);
    
    public Jlist set(int idx, int val);
    
    public Jlist set(int idx, Jobj val);
    
    public Jlist set(int idx, long val);
    
    public Jlist set(int idx, String val);
    
    public int size();
}
