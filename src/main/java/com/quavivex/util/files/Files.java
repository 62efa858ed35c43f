package com.quavivex.util.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.baja.file.BIDirectory;
import javax.baja.file.BIFile;
import javax.baja.file.BLocalFileStore;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;

/**
 * Supports common file operations
 *
 */
public final class Files
{
  //////////////////////////////////////////////////////////////
  // Public API Methods
  //////////////////////////////////////////////////////////////
  
  /**
   * Add the given relative path to an ord's path.  A leading slash on the
   * path is dropped, so that exactly one slash separates the base ord and
   * the appended path.
   */
  public static BOrd addPathToOrd(BOrd base, String relativePath)
  {
    if (relativePath.length() > 0 && relativePath.charAt(0) == '/')
    {
      // Remove the initial slash
      relativePath = relativePath.substring(1);
    }
    return BOrd.make(base.toString() + "/" + relativePath);
  }

  public static boolean canRead(BOrd fileOrd, Context cx)
  {
    try {
      BIFile file = getFile(fileOrd, false);
      if (file == null) {
        file = getDirectory(fileOrd, false);
      }
      if (file == null) {
        return false;
      }
      
      // Resolve the file's nav ord to check permissions in the given context.
      BOrd ord = file.getNavOrd();
      OrdTarget ot = ord.resolve(Sys.getStation(), cx);
      if (!ot.canRead()) {
        return false;
      }
      
      // File exists and we can read it.
      return true;
    }
    catch(Exception e) {
      return false;
    }
  }
  
  public static boolean canWrite(BOrd fileOrd, Context cx)
  {
    try {
      BIFile file = getFile(fileOrd, false);
      if (file == null) {
        file = getDirectory(fileOrd, false);
      }
      if (file == null) {
        return false;
      }
      
      // Resolve the file's nav ord to check permissions in the given context.
      BOrd ord = file.getNavOrd();
      OrdTarget ot = ord.resolve(Sys.getStation(), cx);
      if (!ot.canWrite()) {
        return false;
      }
      
      // File exists and we can write to it.
      return true;
    }
    catch(Exception e) {
      return false;
    }
  }

  /**
   * Copies the specified files. Use to copy a file or directory.
   * This method utilizes Java File conversion functionality.
   */
  public static void copy(BOrd source, BOrd target) throws Exception
  {
    BIFile src = getFile(source, false);
    BIFile tgt;
    File sf;
    File tf;

    if (src instanceof BIDirectory)
    {
      tgt = makeDir(target);
      sf = toJava(src);
      tf = toJava(tgt);
      tf.delete();
      copyDir(sf, tf);
      return;
    }
    tgt = makeFile(target);
    sf = toJava(src);
    tf = toJava(tgt);
    tf.delete();
    copyFile(sf, tf);
  }

  public static void copy(File oldFile, File newFile) throws IOException
  {
    if (oldFile.isDirectory())
      copyDir(oldFile, newFile);
    else
      copyFile(oldFile, newFile);
  }

  public static void delete(BOrd fileOrd) throws Exception
  {
    BIFile src = getFile(fileOrd, false);
    if (src == null)
      return;

    try
    {
      src.delete();
    }
    catch(Exception e)
    {
      // convert to JavaIO and retry deleting
      delete(toJava(src));
    }
  }
  
  /**
   * Deletes the specified file. Use to delete a file or directory.
   * This method utilizes Java File conversion functionality.
   */
  public static void delete(File f) throws IOException
  {
    if (f == null) return;
    if (f.exists() == false) return;
    if (f.isDirectory())
    {
      File[] kids = f.listFiles();
      if (kids != null)
      {
        for(int i=0, len = kids.length; i < len; i++)
        {
          delete(kids[i]);
          kids[i] = null;
        }

        // wait briefly before deleting the emptied directory
        try { Thread.sleep(1); } catch(Exception e) {}
        kids = f.listFiles();
      }
    }
    if (!f.delete())
      throw new IOException("Cannot delete: " + f);
    Thread.yield();
  }
  /**
   * Returns true if the specified file exists.
   */
  public static boolean exists(BOrd fileOrd)
  {
    try
    {
      BIFile file = (BIFile)fileOrd.get(Sys.getStation());
      return true;
    }
    catch(Exception e) {}
    return false;
  }
  
  /**
   * Gets the specified directory, or the nearest enclosing directory. Do not use for files.
   */
  public static BIFile getDirectory(BOrd fileOrd, boolean create) throws Exception
  {
    try
    {
      BIFile ret = null;
      for(BOrd current = fileOrd; current != null; current = current.getParent())
      {
        ret = getFile(current, false);
        if (ret instanceof BIDirectory)
          return ret;
        ret = null;
      }
    }
    catch(Exception e) {}
    if (!create) return null;
    return makeDir(fileOrd);
  }
  
  /**
   * Gets the specified file.
   */
  public static BIFile getFile(BOrd fileOrd, boolean create) throws Exception
  {
    try
    {
      BIFile ret = (BIFile)fileOrd.get(Sys.getStation());
      if (ret != null) return ret;
    }
    catch(Exception e) {}
    if (!create) return null;
    return makeFile(fileOrd);
  }
  
  public static FilePath getFilePath(BOrd ord)
  {
    // Normalize; remove .. stuff.
    ord = ord.normalize();   

    OrdQuery[] queries = ord.parse();
    OrdQuery query = queries[queries.length-1];
    String path = query.getBody();
    FilePath filePath = new FilePath(path);
    return filePath;
  }
  
  /**
   * Makes the specified directory.
   */
  public static BIFile makeDir(BOrd fileOrd) throws Exception
  {
    FilePath filePath = getFilePath(fileOrd);
    BIFile sys = (BIFile) BOrd.make("file:^").resolve(Sys.getStation(), null).get();
    return sys.getFileSpace().makeDir(filePath, null);
  }
  
  /**
   * Makes the specified file.
   */
  public static BIFile makeFile(BOrd fileOrd)
    throws Exception
  {
    FilePath filePath = getFilePath(fileOrd);
    BIFile sys = (BIFile) BOrd.make("file:^").resolve(Sys.getStation(), null).get();
    return sys.getFileSpace().makeFile(filePath, null);
  }
  
  /**
   * Moves the specified file.  Will move a file or directory.
   * Will copy and delete the file if the rename operation does not work.
   */
  public static void move(BOrd source, BOrd target) throws Exception
  {
    BIFile src = getFile(source, false);
    BIFile tgt;
    File sf;
    File tf;

    if (src instanceof BIDirectory)
    {
      if (exists(target))
      {
        // copy and delete original
        copy(source, target);
        delete(source);
      }
      else
      {
        tgt = makeDir(target);
        sf = toJava(src);
        tf = toJava(tgt);
        if (!tf.delete())
        {
          try { tgt.delete(); } catch (Exception ignore) { }
        }
        if (!sf.renameTo(tf))
        {
          // rename failed; instead, copy these files and delete
          // the original
          copy(source, target);
          delete(source);
        }
      }
      return;
    }

    try { delete(target); }
    catch (Exception ignore) { }
    
    tgt = makeFile(target);
    sf = toJava(src);
    tf = toJava(tgt);
    if (!tf.delete())
    {
      try { tgt.delete(); } catch (Exception ignore) { }
    }
    if (!sf.renameTo(tf))
    {
      // rename failed; instead, copy these files and delete
      // the original
      copy(source, target);
      delete(source);
    }
  }

  /**
   * Moves the specified file. If the target exists or the rename fails, the source is
   * copied and then deleted. This method utilizes Java File conversion functionality.
   */
  public static void move(File source, File target) throws Exception
  {
    if (!target.exists())
    {
      if (source.renameTo(target))
        return;
    }
    copy(source,target);
    delete(source);
  }

  // //////////////////////////////////////////////////////////
  // Java IO Methods
  // //////////////////////////////////////////////////////////

  /**
   * Gets the equivalent java.io.File, or null if it can't be found.  Useful if you are dealing
   * with things that require a java.io.File like a zip utility.
   */
  public static File toJava(BIFile file)
  {
    try
    {
      BLocalFileStore loc = (BLocalFileStore)file.getStore();
      return loc.getLocalFile();
    }
    catch(Exception e)
    {
      return null;
    }
  }

  /**
   * Gets the equivalent java.io.File, or null if it can't be found.  Useful if you are dealing
   * with things that require a java.io.File like a zip utility.
   */
  public static File toJava(BOrd fileOrd, boolean create) throws Exception
  {
    BIFile file = getFile(fileOrd, create);
    if (file == null)
      return null;
    if (!(file.getStore() instanceof BLocalFileStore))
      return null;

    BLocalFileStore loc = (BLocalFileStore)file.getStore();
    return loc.getLocalFile();
  }
  
  /**
   * Gets the equivalent java.io.File, or null if it can't be found.  Useful if you are dealing
   * with things that require a java.io.File like a zip utility.  If the file 
   * does not exist, then null is returned.  Call toJava(fileOrd, true) for this case.
   */
  public static File toJava(BOrd fileOrd) throws Exception
  {
    return toJava(fileOrd, false);
  }

  //////////////////////////////////////////////////////////////
  // Zip Methods
  //////////////////////////////////////////////////////////////

  /**
   * Unzips the specified zip file to the specified directory.
   */
  public static void unzip(BOrd source, BOrd target) throws Exception
  {
    File srcFile = toJava((BIFile)source.get());
    File destDir = toJava(makeDir(target));
    unzip(srcFile, destDir);
  }

  /**
   * Unzips the specified zip file to the specified directory.
   */
  public static void unzip(File source, File target) throws Exception
  {
    ZipInputStream zin = new ZipInputStream(new FileInputStream(source));
    try
    {
      unzip(target, zin);
    }
    finally
    {
      zin.close();
    }
  }
  
  /**
   * Unzips the specified zip stream to the specified directory.  You should make sure the
   * specifed target exists and is not a file. Leaves ZipInputStream open.
   */
  public static void unzip(File dir, ZipInputStream zin) throws Exception
  {
    if (!dir.exists() && !dir.mkdirs())
      throw new IllegalStateException("Cannot mkdirs: " + dir.getPath());
    
    String dirPath = dir.getCanonicalPath() + File.separator;
    ZipEntry entry = zin.getNextEntry();
    byte[] buf = null;
    while(entry != null)
    {
      String name = entry.getName();
      File file  = new File(dir, name);
      if (!file.getCanonicalPath().startsWith(dirPath))
      {
        // skip entries that would be written outside the target directory
      }
      else if (entry.isDirectory())
      {
        if (!file.exists() && !file.mkdirs())
          throw new IllegalStateException("Cannot mkdirs: " + dir.getPath());
      }
      else
      {
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs())
          throw new IllegalStateException("Cannot mkdirs: " + dir.getPath());
        FileOutputStream out = null;
        try
        {
          out = new FileOutputStream(file, false);
          if (buf == null) buf = new byte[5000];
          
          for(int len = zin.read(buf); len > 0; len = zin.read(buf))
          {
            out.write(buf, 0, len);
          }
          out.close();
          out = null;
          zin.closeEntry();
        }
        catch(FileNotFoundException e)
        {
          // Entries that cannot be opened for writing are skipped.
        }
        finally
        {
          if (out != null) try {out.close();} catch(IOException e) {}
        }
      }
      entry = zin.getNextEntry();
    }
  }


  /**
   * Zips the specified file or directory. Leaves ZipOutputStream open.
   */
  public static void zip(File file, ZipOutputStream out) throws Exception
  {
    zip(file, null, out, new byte[32000]);
  }

  //////////////////////////////////////////////////////////////
  // Private Methods
  //////////////////////////////////////////////////////////////
  
  private static void copyDir(File oldFile, File newFile) throws IOException
  {
    if (!newFile.exists() && !newFile.mkdirs())
      throw new IOException("Cannot make dir: " + newFile);
    
    File[] kids = oldFile.listFiles();
    if (kids != null)
    {
      for(int i=0; i < kids.length; i++)
      {
        copy(kids[i], new File(newFile, kids[i].getName()));
      }
    }
  }
  
  private static void copyFile(File oldFile, File newFile) throws IOException
  {
    FileOutputStream out = null;
    FileInputStream in = null;

    try
    {
      out = new FileOutputStream(newFile);
      in = new FileInputStream(oldFile);
      int bytes = 4096;
      byte[] buf = new byte[bytes];
      for(int len = in.read(buf, 0, bytes); len > 0; len = in.read(buf, 0, bytes))
      {
        out.write(buf, 0, len);
      }
    }
    finally
    {
      if (in != null) try {in.close();} catch(IOException e) {}
      if (out != null) try {out.close();} catch(IOException e) {}
    }
  }

  private static void zip(File file, String parent, ZipOutputStream out, byte[] buf) throws Exception
  {
    if (file.isDirectory())
    {
      // Recurse into the children; an empty directory gets its own entry.
      String path = file.getName() + "/";
      if (parent != null)
        path = parent + path;
      File[] list = file.listFiles();
      int len = (list != null) ? list.length : 0;
      if (len == 0)
      {
        out.putNextEntry(new ZipEntry(path));
        out.closeEntry();
      }
      else
      {
        for(int i=0; i<len; ++i)
        {
          zip(list[i], path, out, buf);
        }
        
        out.flush();
      }
    }
    else
    {
      int ttl = 0;
      out.putNextEntry(new ZipEntry((parent != null ? parent : "") + file.getName()));
      FileInputStream in = new FileInputStream(file);
      try 
      {
        for(int len = in.read(buf); len > 0; len = in.read(buf))
        {
          out.write(buf, 0, len);
          ttl += len;
          if (ttl > 64000)
          {
            out.flush();
            ttl = 0;
          }
        }
      }
      finally
      {
        in.close();
        out.closeEntry();
      }
    }
  }
}
