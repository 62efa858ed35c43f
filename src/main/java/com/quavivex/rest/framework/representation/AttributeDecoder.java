/*
 * Turns an XML listing of services into Service objects. Each child of the parsed root is read as
 * one service: its name attribute, plus the rel and href attributes of its first child, are passed
 * to Service.make.
 */
package com.quavivex.rest.framework.representation;

import com.quavivex.rest.framework.ressource.Service;
import nanoxml.XMLElement;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Helper class that simplify XMl decoding of services xmlString to Service object
 * @see Service
 *
 */
public class AttributeDecoder
{

   public static Service[] decodeServices(String servicesXml)
   {
      try
      {
         ArrayList map = new ArrayList();
         XMLElement xml = new XMLElement();
         xml.parseString(servicesXml);

         Enumeration rootElements = xml.enumerateChildren();
         while (rootElements.hasMoreElements())
         {
            XMLElement serviceElement = (XMLElement) rootElements.nextElement();
            String serviceName = (String) serviceElement.getStringAttribute("name", "");
            // Only the first child of each service element is read. An element with no children
            // ends the decode through the catch below.
            XMLElement linkElement = (XMLElement) serviceElement.enumerateChildren().nextElement();

            String rel = (String) linkElement.getStringAttribute("rel", "");
            String href = (String) linkElement.getStringAttribute("href", "");

            Service s = Service.make(serviceName, rel, href);
            // Services that Service.make rejects with null are dropped, so the result can be
            // shorter than the element count.
            if (s != null)
            {
               map.add(s);
            }

         }


         return (Service[]) map.toArray(new Service[map.size()]);
      }
      catch (Exception e)
      {
         // Any failure, including malformed XML, yields an empty array instead of a partial
         // result.
         return new Service[0];
      }

   }
}
