/*
 * Turns an XML listing of services into Service objects. Each child of the parsed root is read as
 * one service: its name attribute, plus the rel and href attributes of its first child, are passed
 * to Service.make. Without a name attribute, the name comes from its tag and rel and href from its
 * Name and Href children.
 */
package com.quavivex.rest.framework.representation;

import com.quavivex.rest.framework.ressource.ModelUtil;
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
         ArrayList services = new ArrayList();
         XMLElement xml = new XMLElement();
         xml.parseString(servicesXml);

         Enumeration rootElements = xml.enumerateChildren();
         while (rootElements.hasMoreElements())
         {
            XMLElement serviceElement = (XMLElement) rootElements.nextElement();
            String serviceName = serviceElement.getStringAttribute("name", "");
            // Only the first child of each service element is read. An element with no children
            // ends the decode through the catch below.
            XMLElement linkElement = (XMLElement) serviceElement.enumerateChildren().nextElement();

            String rel = linkElement.getStringAttribute("rel", "");
            String href = linkElement.getStringAttribute("href", "");
            if (serviceName.equals(""))
            {
               // The framework's own XML: the row element named by ModelUtil.capitalize, holding
               // the link's rel and href as Name and Href children.
               serviceName = ModelUtil.decapitalize(serviceElement.getName());
               for (Enumeration e = serviceElement.enumerateChildren(); e.hasMoreElements();)
               {
                  XMLElement child = (XMLElement) e.nextElement();
                  if (child.getName().equals("Name"))
                     rel = child.getContent();
                  else if (child.getName().equals("Href"))
                     href = child.getContent();
               }
            }

            Service s = Service.make(serviceName, rel, href);
            // Services that Service.make rejects with null are dropped, so the result can be
            // shorter than the element count.
            if (s != null)
            {
               services.add(s);
            }

         }


         return (Service[]) services.toArray(new Service[services.size()]);
      }
      catch (Exception e)
      {
         // Any failure, including malformed XML, yields an empty array instead of a partial
         // result.
         return new Service[0];
      }

   }
}
