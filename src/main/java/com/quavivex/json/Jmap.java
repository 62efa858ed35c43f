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
    public boolean contains(String key);
    
    public Jobj get(String key);
    
    public boolean get(String key, boolean def);
    
    public double get(String key, double def);
    
    public int get(String key, int def);
    
    public long get(String key, long def);
    
    public String get(String key, String def);
    
    public boolean getBoolean(String key);
    
    public double getDouble(String key);
    
    public int getInt(String key);
    
    public Jlist getList(String key);
    
    public long getLong(String key);
    
    public Jmap getMap(String key);
    
    public String getString(String key);
    
    public boolean isNull(String key);
    
    /**
     * The writer calls toString on each item this iterator yields and passes the result back to
     * get(String), so iteration must produce the keys, and its order sets the order of the written
     * pairs.
     */
    public Iterator iterator();
    
    public Jlist newList(String key);
    
    public Jmap newMap(String key);
    
    public Jmap put(String key, boolean val);
    
    public Jmap put(String key, double val);
    
    public Jmap put(String key, int val);
    
    public Jmap put(String key, Jobj val);
    
    public Jmap put(String key, long val);
    
    public Jmap put(String key, String val);
    
    public Jmap put(String key, Throwable val);
    
    public Jmap putNull(String key);
    
    public Jobj remove(String key);
    
    public Jmap removeAll();

    public int size();
}
