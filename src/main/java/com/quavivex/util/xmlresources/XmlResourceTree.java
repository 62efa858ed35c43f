/*
 * Builds a ResourceTag tree from an XML pull parser by recursive descent. buildTree skips events
 * until the first start tag and makes it the root. buildBranch copies attributes and recurses into
 * each nested start tag. It returns END_TAG when its element closes and END_DOCUMENT to stop every
 * level. Only the first root element is read.
 */
package com.quavivex.util.xmlresources;

import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlResourceTree {

  private final XmlPullParser parser;
  private final ResourceTag root;

  private XmlResourceTree(XmlPullParser xml) {
    parser = xml;

    root = buildTree();
  }

  public static ResourceTag getTree(XmlPullParser xml) {
    return new XmlResourceTree(xml).root;
  }
  
  public static ResourceTag getTree(Reader rd) throws XmlPullParserException {
    // Requests the MXParser implementation by class name, with namespace processing turned on.
    XmlPullParserFactory factory = XmlPullParserFactory.newInstance("org.xmlpull.mxp1.MXParser",null);
    factory.setNamespaceAware(true);

    XmlPullParser parser = factory.newPullParser();
    parser.setInput(rd);
    
    return new XmlResourceTree(parser).root;
  }
  
  private int buildBranch(ResourceTag currentTag) {

    // Attributes must be read before next() moves the parser off this start tag, the only event
    // where they are available.
    int count = parser.getAttributeCount();
    for (int i=0;i<count;i++) {
      currentTag.addAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
    }

    try {
      while (true) {
        int event = parser.next();
        switch (event) {
          case XmlPullParser.END_TAG:
            return XmlPullParser.END_TAG;

          case XmlPullParser.START_TAG:
            ResourceTag tag = new ResourceTag(parser.getName());

            currentTag.addSubTag(tag);

            int end = buildBranch(tag);
            if (end == XmlPullParser.END_DOCUMENT)
              return XmlPullParser.END_DOCUMENT;
            break;

          case XmlPullParser.TEXT:
            // Each text event replaces the last, so for a<b/>c the element keeps c.
            currentTag.setElementString(parser.getText());
            break;

          case XmlPullParser.END_DOCUMENT:
            return XmlPullParser.END_DOCUMENT;
        }
      }
    } catch (Exception ex) {
      // A parse error ends the build without reporting it, and tags already added stay in the
      // tree.
      return XmlPullParser.END_DOCUMENT;
    }
  }

  private ResourceTag buildTree() {
    ResourceTag root = null;

    try {
      while (true) {
        int event = parser.next();

        if (event == XmlPullParser.END_DOCUMENT) {
          // A document with no elements yields null, as does an exception below.
          return null;
        } else if (event == XmlPullParser.START_TAG) {
          root = new ResourceTag(parser.getName());
          buildBranch(root);
          break;
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }

    return root;
  }
}
