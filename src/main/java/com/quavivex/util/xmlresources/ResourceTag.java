/*
 * Holds one element of a parsed XML tree: its name, attributes, text and ordered children.
 * Children are walked with a cursor kept inside the tag: a getFirstChildTag overload sets a filter
 * and rewinds, and getNextChildTag resumes after the last match, so only one walk per tag can be
 * in progress. The static twins return null for a null tag, so lookups can be chained without
 * checks. The package-private add and set methods fill the tag while the tree is built.
 */
package com.quavivex.util.xmlresources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResourceTag {

  private final String name;
  private HashMap<String, String> attributes;
  private final ArrayList<ResourceTag> subTags;
  private String element;

  /**
   * next is the index of the next child to test. The match fields below form the current filter,
   * where null means no condition.
   */
  private int next = 0;
  private String matchName = null;
  private String matchAttribute = null;
  private String matchValue = null;

  public ResourceTag(String name) {
    this.name = name;
    attributes = new HashMap<String, String>();
    subTags = new ArrayList<ResourceTag>();
  }

  /**
   * Returns the live list, so a caller's changes alter this tag.
   */
  public List<ResourceTag> getChildTags() {
    return subTags;
  }
  
  public String[] getAttributeNames() {
    return attributes.keySet().toArray(new String[0]);
  }
  
  public String getName() {
    return name;
  }
  
  public String getElementString() {
    return element;
  }

  public String getAttributeValue(String name) {
    return attributes.get(name);
  }

  public ResourceTag getFirstChildTag() {
    next = 0;
    matchName = null;
    matchValue = null;
    return getNextChildTag();
  }

  public ResourceTag getFirstChildTag(String tagName) {
    next = 0;
    matchName = tagName;
    matchAttribute = null;
    matchValue = null;
    return getNextChildTag();
  }

  public ResourceTag getFirstChildTag(String tagName, String attribute, String attributeValue) {
    next = 0;
    matchName = tagName;
    matchAttribute = attribute;
    matchValue = attributeValue;
    return getNextChildTag();
  }

  /**
   * A child passes when no name filter is set, or when its name equals matchName and either the
   * attribute or the value filter is null or its attribute equals matchValue. For example, filter
   * ("item","id","2") over item id=1 and item id=2 yields the second. Returns null when the list
   * runs out, and next stays at the end until a first-call rewinds.
   */
  public ResourceTag getNextChildTag() {
    while (next < subTags.size()) {
      ResourceTag tag = subTags.get(next++);
      if (matchName == null || (matchName.equals(tag.name) && (matchAttribute == null ||
                                                               matchValue == null ||
                                                               matchValue.equals(tag.getAttributeValue(matchAttribute))))) {
        return tag;
      }
    }
    return null;
  }
  
  public static List<ResourceTag> getChildTags(ResourceTag tag) {
    return tag != null ? tag.subTags : null;
  }
  
  public static String[] getAttributeNames(ResourceTag tag) {
    return tag != null ? tag.getAttributeNames() : null;
  }
  
  public static String getName(ResourceTag tag) {
    return tag != null ? tag.name : null;
  }
  
  public static String getElementString(ResourceTag tag) {
    return tag != null ? tag.element : null;
  }

  public static String getAttributeValue(ResourceTag tag,String name) {
    return tag != null ? tag.attributes.get(name) : null;
  }

  public static ResourceTag getFirstChildTag(ResourceTag tag) {
    return tag != null ? tag.getFirstChildTag() : null;
  }

  public static ResourceTag getFirstChildTag(ResourceTag tag,String tagName) {
    return tag != null ? tag.getFirstChildTag(tagName) : null;
  }

  public static ResourceTag getFirstChildTag(ResourceTag tag, String tagName, String attribute, String attributeValue) {
    return tag != null ? tag.getFirstChildTag(tagName, attribute, attributeValue) : null;
  }

  public static ResourceTag getNextChildTag(ResourceTag tag) {
    return tag != null ? tag.getNextChildTag() : null;
  }

  /* Methods used internally when building a resource tree */

  void addAttribute(String name, String value) {
    // A repeated attribute name overwrites the earlier value.
    attributes.put(name, value);
  }

  ResourceTag addSubTag(ResourceTag tag) {
    subTags.add(tag);
    return tag;
  }

  void setElementString(String s) {
    element = s;
  }
}
