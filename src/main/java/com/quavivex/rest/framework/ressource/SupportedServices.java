/*
 * Keeps the process-wide list of registered Service objects and renders it as a SupportedServices
 * table of name and link rows. add stamps the link on the service before storing it. get sorts the
 * shared list by name before copying it out, so tables from addToMap are alphabetical, while
 * convertArrayToMap keeps the given order.
 */
package com.quavivex.rest.framework.ressource;

import com.quavivex.rest.framework.representation.GenericMap;
import com.quavivex.rest.framework.representation.ValueMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SupportedServices
{
	
	private static ArrayList map=new ArrayList();
	
	public static void add(Service s, Hyperlink servicePath) {
		
		// Overwrites any link the service already had; because constants are shared, every later
		// getLink on that constant returns this one.
		s.setLink(servicePath);		
		map.add(s);
	
	}
	
	public static int getNb() {
		
		return map.size();
	}
	
	public static Service[] get() {
		
		sort();
		
		return (Service[])map.toArray(new Service[map.size()]);
	}
	
	public static boolean includes(Service s) {
		// Service does not override equals(Object), so this is a reference check: a lookalike
		// built by Service.make is not found.
		return map.contains(s);
		
	}
	
	public static void addToMap(GenericMap mapContainer) {
	}
	
	public static ValueMap convertArrayToMap(Service[] services)
	{
		ValueMap           serviceMap        = createMap();		
		for( int i = 0; i < services.length; ++i )
		{
			serviceMap.add(services[i].getName(), services[i].getLink());
		}	
		
		return serviceMap;
	}
	
	public static ValueMap addToMap() {
		
		ValueMap serviceMap = createMap();
		addToMap(serviceMap);
		
		return serviceMap;
		
	}
	
	public static void addToMap(ValueMap mapContainer) {
		
		Service[] services = get();
		
		for (int i = 0; i < services.length; i ++) {
			
			mapContainer.add(services[i].getName(), services[i].getLink());
		}
		
	}
	
	public static ValueMap createMap() {
		
		return new ValueMap("SupportedServices", 
				new String[] { "Service", "Path" },
				"Service", ValueMap.TABLE_NAME_VALUE_PAIRS);
		
	}
	
	
	
	private static void sort() {
		
		Collections.sort(map,new Comparator() {
			
			public int compare(Object s1, Object s2) {
				
				// String.compareTo is case-sensitive: "WSPHttp" sorts before "access" because
				// uppercase letters have lower code points.
				return ((Service)s1).getName().compareTo(((Service)s2).getName());
				
			}
			
		});
	}
	
}
