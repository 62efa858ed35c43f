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
    public Jlist add(boolean arg);
    
    public Jlist add(double arg);
    
    public Jlist add(int arg);
    
    public Jlist add(Jobj arg);
    
    public Jlist add(long arg);
    
    public Jlist add(String arg);
    
    public Jlist addNull();
    
    public Jobj first();
    
    public Jobj get(int arg);
    
    public boolean get(int arg, boolean def);
    
    public double get(int arg, double def);
    
    public int get(int arg, int def);
    
    public long get(int arg, long def);
    
    public String get(int arg, String def);
    
    public boolean getBoolean(int arg);
    
    public double getDouble(int arg);
    
    public int getInt(int arg);
    
    public Jlist getList(int arg);
    
    public long getLong(int arg);
    
    public Jmap getMap(int arg);
    
    public String getString(int arg);
    
    /**
     * JsonIo's writer casts every item this iterator yields to Jobj and emits the items in the
     * order they are yielded, so implementations must yield the elements themselves.
     */
    public Iterator iterator();
    
    public int indexOf(Jobj arg);
    
    public int indexOf(String arg);
    
    public boolean isNull(int arg);
 
    public Jobj last();
    
    public Jlist newList();
    
    public Jmap newMap();
    
    public Jobj remove(int arg);
    
    public Jlist removeAll();
    
    public Jobj removeFirst();
    
    public Jobj removeLast();
    
    public Jlist set(int arg0, boolean arg1);
    
    public Jlist set(int arg0, double arg1);
    
    public Jlist set(int arg0, int arg1);
    
    public Jlist set(int arg0, Jobj arg1);
    
    public Jlist set(int arg0, long arg1);
    
    public Jlist set(int arg0, String arg1);
    
    public int size();
}
