/*
 * Loads a RADIUS dictionary once, during class initialisation, by parsing a bundled module
 * resource into one shared MemoryDictionary that getDefaultDictionary returns.
 */
package com.quavivex.radius.dictionary;

import java.io.IOException;
import java.io.InputStream;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;

import org.tinyradius.dictionary.Dictionary;
import org.tinyradius.dictionary.DictionaryParser;
import org.tinyradius.dictionary.MemoryDictionary;

public class DefaultDictionary extends MemoryDictionary {

   private static DefaultDictionary instance = null;
   
  static {
     try {
       instance = new DefaultDictionary();
       BOrd bord = BOrd.make("module://bcsIp/res/quavivex.dict");
       BIFile bifile = (BIFile) bord.resolve().get();
       InputStream source = bifile.getInputStream();
       try {
	     DictionaryParser.parseDictionary(source, instance);
       } finally {
         source.close();
       }
	} catch (IOException e) {
	   // A read failure aborts class initialisation, so the class becomes unusable instead of
	   // handing out a partly filled dictionary.
	   throw new RuntimeException("default dictionary unavailable", e);
	}
  }
	
  public static Dictionary getDefaultDictionary(){
    return instance;
  }
	
  private DefaultDictionary(){
	super();
  }
}
