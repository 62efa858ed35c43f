/*
 * Declares a writer whose print and write methods return a JsonWriter and which carries minify and
 * zip settings; Json.makeWriter creates instances through the factory.
 */
package com.quavivex.json;

public interface JsonWriter
{

    public abstract void close();

    public abstract boolean isMinify();

    public abstract boolean isZip();

    public abstract JsonWriter flush();

    public abstract JsonWriter setMinify(boolean arg);

    public abstract JsonWriter print(String arg);

    public abstract JsonWriter println(String arg);

    public abstract JsonWriter println();

    public abstract JsonWriter write(Jobj arg);

    public abstract JsonWriter write(String arg);

}
