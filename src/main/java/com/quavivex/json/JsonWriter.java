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

    public abstract JsonWriter setMinify(boolean toMinify);

    public abstract JsonWriter print(String s);

    public abstract JsonWriter println(String s);

    public abstract JsonWriter println();

    public abstract JsonWriter write(Jobj obj);

    public abstract JsonWriter write(String str);

}
