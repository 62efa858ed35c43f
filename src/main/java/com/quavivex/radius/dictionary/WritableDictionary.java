package com.quavivex.radius.dictionary;

import org.tinyradius.dictionary.AttributeType;

/**
 * Interface for dictionaries that allow writing
 */
public interface WritableDictionary extends Dictionary{
  public void addAttributeType(AttributeType attributeType);
  public void addVendor(int id, String name);
  
}
