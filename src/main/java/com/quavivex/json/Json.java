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
        public abstract Jobj make(boolean arg);
        public abstract Jobj make(double arg);
        public abstract Jobj make(int arg);
        public abstract Jobj make(long arg);
        public abstract Jobj make(String arg);
        
        public abstract Jlist makeList();
        public abstract Jmap makeMap();
        public abstract Jobj makeNull();
        
        public abstract JsonWriter makeWriter(File arg) throws IOException;
        public abstract JsonWriter makeWriter(File arg, boolean zip) throws IOException;
        public abstract JsonWriter makeWriter(OutputStream arg) throws IOException;
        public abstract JsonWriter makeWriter(OutputStream arg, boolean zip) throws IOException;
        public abstract JsonWriter makeWriter(Writer arg) throws IOException;
        public abstract JsonWriter makeWriter(PrintWriter arg);

        public abstract Jobj read(InputStream arg) throws IOException;
        public abstract Jobj read(File arg) throws IOException;
        public abstract Jobj read(Reader arg) throws IOException;
        public abstract Jobj read(String arg);
        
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
    
    public static Jobj make(boolean arg)
    {
        return getFactory().make(arg);
    }
    
    public static Jobj make(double arg)
    {
        return getFactory().make(arg);
    }
    
    public static Jobj make(int arg)
    {
        return getFactory().make(arg);
    }
    
    public static Jobj make(long arg)
    {
        return getFactory().make(arg);
    }
    
    public static Jobj make(String arg)
    {
        return getFactory().make(arg);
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
    
    public static JsonWriter makeWriter(File arg) throws IOException
    {
        return getFactory().makeWriter(arg);
    }
    
    public static JsonWriter makeWriter(File arg, boolean zip) throws IOException
    {
        return getFactory().makeWriter(arg, zip);
    }
    
    public static JsonWriter makeWriter(OutputStream arg) throws IOException
    {
        return getFactory().makeWriter(arg);
    }
    
    public static JsonWriter makeWriter(OutputStream arg, boolean zip) throws IOException
    {
        return getFactory().makeWriter(arg, zip);
    }
    
    public static JsonWriter makeWriter(Writer arg) throws IOException
    {
        return getFactory().makeWriter(arg);
    }
    
    public static JsonWriter makeWriter(PrintWriter arg)
    {
        return getFactory().makeWriter(arg);
    }
    
    public static Jobj read(InputStream arg) throws IOException
    {
        return getFactory().read(arg);
    }
    
    public static Jobj read(File arg) throws IOException
    {
        return getFactory().read(arg);
    }
    
    public static Jobj read(Reader arg) throws IOException
    {
        return getFactory().read(arg);
    }
    
    /**
     * Declares IOException even though Factory.read(String) declares none, so callers must still
     * catch or rethrow it.
     */
    public static Jobj read(String arg) throws IOException
    {
        return getFactory().read(arg);
    }
    
    /**
     * Rejecting null here means null can never be installed as the current factory, so no
     * forwarding call can fail later on a null factory.
     */
    public static void setFactory(Factory arg)
    {
        if (arg == null)
            throw new NullPointerException();
        factory = arg;
    }
}
