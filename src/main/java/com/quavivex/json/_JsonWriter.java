/*
 * Adapts a PrintWriter into a chainable JsonWriter: each constructor picks or wraps a text sink,
 * optionally inside a ZIP archive holding one entry named json.txt, and every print, write and
 * flush call forwards to that writer and returns this. The minify flag is handed to JsonIo only
 * when a Jobj is written, so setMinify must come before those writes. After close the writer field
 * is null, so no output call may follow it.
 */
package com.quavivex.json;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class _JsonWriter implements JsonWriter
 {
   public _JsonWriter(File f) throws IOException
   {
     out = new PrintWriter(new FileWriter(f));
   }
   
   public _JsonWriter(File f, boolean zip) throws IOException
   {
     if (zip)
      {
        // Buffering sits under the ZIP stream, and the entry must be opened before any text is
        // printed because the PrintWriter writes into the current entry.
        zout = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(f)));
        zout.putNextEntry(new ZipEntry("json.txt"));
        out = new PrintWriter(zout);
        this.zip = true;
      }
     else
      {
        out = new PrintWriter(new FileWriter(f));
      }
   }
   
   public _JsonWriter(OutputStream out) throws IOException
   {
     this.out = new PrintWriter(out);
   }
   
   public _JsonWriter(OutputStream out, boolean zip) throws IOException
   {
     if (zip)
      {
        ZipOutputStream zout = new ZipOutputStream(out);
        zout.putNextEntry(new ZipEntry("json.txt"));
        out = zout;
        this.zip = true;
      }
     this.out = new PrintWriter(out);
   }
   
   public _JsonWriter(Writer out)
   {
     // An existing PrintWriter is reused rather than wrapped again, so closing this writer also
     // closes the caller's object.
     if (out instanceof PrintWriter) this.out = (PrintWriter)out;
     else this.out = new PrintWriter(out);
   }
   
   public _JsonWriter(PrintWriter out)
   {
     this.out = out;
   }
   
   public void close()
   {
    if (zout != null)
     {
      // Closing the entry first flushes its remaining data; a failure here is swallowed so the
      // PrintWriter below is still closed.
      try { zout.closeEntry(); }
      catch (Exception e) {}
      zout = null;
     }
    if (out != null)
     {
       out.close();
       out = null;
     }
   }
   
   public boolean isMinify()
   {
     return minify;
   }
   
   public boolean isZip()
   {
     return zip;
   }
   
   public JsonWriter flush()
   {
     out.flush();
     return this;
   }
   
   public JsonWriter print(String s)
   {
     out.print(s);
     return this;
   }

   public JsonWriter println(String s)
   {
     out.println(s);
     return this;
   }

   public JsonWriter println()
   {
     out.println();
     return this;
   }

   public JsonWriter setMinify(boolean toMinify)
   {
     minify = toMinify;
     return this;
   }
   
   public JsonWriter write(Jobj obj)
   {
     JsonIo.write(obj, out, minify);
     return this;
   }

   public JsonWriter write(String str)
   {
     JsonIo.write(str, out);
     return this;
   }

   /////////////////////////////////////////////////////////////////////////
   // Attributes
   /////////////////////////////////////////////////////////////////////////
   
   private boolean minify      = false;
   private boolean zip         = false;
   private ZipOutputStream zout;
   
   private PrintWriter out;
 }
