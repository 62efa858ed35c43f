/*
 * Static entry point that forwards every creation, writer and read call to a process-wide
 * Json.Factory. The factory starts as _Jobj.FACTORY and can be replaced with setFactory. Because
 * each forwarding method looks up the factory at call time, a replacement affects all later calls
 * but leaves already-built nodes as they are.
 */
package com.quavivex.json;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;

public final class Json
{
    /**
     * Kept separately so that getDefaultFactory still returns the built-in factory after
     * setFactory has installed another one.
     */
    private final static Factory defaultFactory = _Jobj.FACTORY;
    
    private static Factory factory = defaultFactory;
    
    /**
     * Abstracts the creation of every node kind, of writers over files, streams and writers, and
     * of parsing from streams, files, readers and strings. Swapping the implementation through
     * setFactory changes what every static method of Json produces.
     */
    public static 
    interface Factory
    {
        public abstract Jobj make(boolean val);
        public abstract Jobj make(double val);
        public abstract Jobj make(int val);
        public abstract Jobj make(long val);
        public abstract Jobj make(String val);
        
        public abstract Jlist makeList();
        public abstract Jmap makeMap();
        public abstract Jobj makeNull();
        
        public abstract JsonWriter makeWriter(File file) throws IOException;
        public abstract JsonWriter makeWriter(File file, boolean zip) throws IOException;
        public abstract JsonWriter makeWriter(OutputStream out) throws IOException;
        public abstract JsonWriter makeWriter(OutputStream out, boolean zip) throws IOException;
        public abstract JsonWriter makeWriter(Writer out) throws IOException;
        public abstract JsonWriter makeWriter(PrintWriter out);

        public abstract Jobj read(InputStream in) throws IOException;
        public abstract Jobj read(File in) throws IOException;
        public abstract Jobj read(Reader in) throws IOException;
        public abstract Jobj read(String in);
        
    }
    
    /**
     * Private so that the class is used only through its static methods.
     */
    private Json() {}
    
    public static Factory getDefaultFactory()
    {
        return defaultFactory;
    }
    
    public static Factory getFactory()
    {
        return factory;
    }
    
    public static Jobj make(boolean val)
    {
        return getFactory().make(val);
    }
    
    public static Jobj make(double val)
    {
        return getFactory().make(val);
    }
    
    public static Jobj make(int val)
    {
        return getFactory().make(val);
    }
    
    public static Jobj make(long val)
    {
        return getFactory().make(val);
    }
    
    public static Jobj make(String val)
    {
        return getFactory().make(val);
    }
    
    public static Jlist makeList()
    {
        return getFactory().makeList();
    }
    
    public static Jmap makeMap()
    {
        return getFactory().makeMap();
    }
    
    public static Jobj makeNull()
    {
        return getFactory().makeNull();
    }
    
    public static JsonWriter makeWriter(File file) throws IOException
    {
        return getFactory().makeWriter(file);
    }
    
    public static JsonWriter makeWriter(File file, boolean zip) throws IOException
    {
        return getFactory().makeWriter(file, zip);
    }
    
    public static JsonWriter makeWriter(OutputStream out) throws IOException
    {
        return getFactory().makeWriter(out);
    }
    
    public static JsonWriter makeWriter(OutputStream out, boolean zip) throws IOException
    {
        return getFactory().makeWriter(out, zip);
    }
    
    public static JsonWriter makeWriter(Writer out) throws IOException
    {
        return getFactory().makeWriter(out);
    }
    
    public static JsonWriter makeWriter(PrintWriter out)
    {
        return getFactory().makeWriter(out);
    }
    
    public static Jobj read(InputStream in) throws IOException
    {
        return getFactory().read(in);
    }
    
    public static Jobj read(File in) throws IOException
    {
        return getFactory().read(in);
    }
    
    public static Jobj read(Reader in) throws IOException
    {
        return getFactory().read(in);
    }
    
    /**
     * Declares IOException even though Factory.read(String) declares none, so callers must still
     * catch or rethrow it.
     */
    public static Jobj read(String in) throws IOException
    {
        return getFactory().read(in);
    }
    
    /**
     * Rejecting null here means null can never be installed as the current factory, so no
     * forwarding call can fail later on a null factory.
     */
    public static void setFactory(Factory newFactory)
    {
        if (newFactory == null)
            throw new NullPointerException();
        factory = newFactory;
    }
}
