package com.quavivex.radius.dictionary;

import org.tinyradius.dictionary.AttributeType;

/**
 * Interface for any radius dictionary implementation.
 */
public interface Dictionary {
   /**
    * Looks up an attribute type by its name.
    * @param name attribute name.
    * @see AttributeType
    */
   public AttributeType getAttributeTypeByName(String name);
   
   /**
    * Looks up an attribute type by its code.
    * @param code Attribute type code
    * @see AttributeType
    */
   public AttributeType getAttributeTypeByCode(int code);

   /**
    * Looks up an attribute type by its code and vendor.
    * @param code attributeCode code. 
    * @param vendorId vendor code.
    * @see AttributeType
    */
   public AttributeType getAttributeTypeByCode(int code, int vendorId);

   public String getVendorName(int vendorId);

   public int getVendorId(String vendorName);
}
