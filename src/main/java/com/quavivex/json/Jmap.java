/*
 * Declares a JSON object keyed by String that is itself a Jobj. Values go in through the typed put
 * overloads and come out through get or the typed getters. JsonIo's parser fills a map by calling
 * put(String, Jobj) for each pair in the order the pairs appear in the input.
 */
package com.quavivex.json;

import java.util.Iterator;

public interface Jmap
    extends Jobj
{
    public boolean contains(String arg);
    
    public Jobj get(String arg);
    
    public boolean get(String arg, boolean def);
    
    public double get(String arg, double def);
    
    public int get(String arg, int def);
    
    public long get(String arg, long def);
    
    public String get(String arg, String def);
    
    public boolean getBoolean(String arg);
    
    public double getDouble(String arg);
    
    public int getInt(String arg);
    
    public Jlist getList(String arg);
    
    public long getLong(String arg);
    
    public Jmap getMap(String arg);
    
    public String getString(String arg);
    
    public boolean isNull(String arg);
    
    /**
     * The writer calls toString on each item this iterator yields and passes the result back to
     * get(String), so iteration must produce the keys, and its order sets the order of the written
     * pairs.
     */
    public Iterator iterator();
    
    public Jlist newList(String arg);
    
    public Jmap newMap(String arg);
    
    public Jmap put(String arg0, boolean arg1);
    
    public Jmap put(String arg0, double arg1);
    
    public Jmap put(String arg0, int arg1);
    
    public Jmap put(String arg0, Jobj arg1);
    
    public Jmap put(String arg0, long arg1);
    
    public Jmap put(String arg0, String arg1);
    
    public Jmap put(String arg0, Throwable arg1);
    
    public Jmap putNull(String arg);
    
    public Jobj remove(String arg);
    
    public Jmap removeAll();

    public int size();
}
