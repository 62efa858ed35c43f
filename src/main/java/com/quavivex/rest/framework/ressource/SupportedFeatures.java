/*
 * Keeps a process-wide registry of Feature objects in one static list and renders it as a
 * one-column table named SupportedFeatures. add and includes work on the list directly. get sorts
 * the list in place by name before copying it, so every table built from the registry is
 * alphabetical, while convertArrayToMap keeps the caller's order.
 */
package com.quavivex.rest.framework.ressource;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.ValueMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SupportedFeatures {
	
	/**
	 * Raw list shared by all callers with no synchronization; add allows duplicates, which then
	 * appear twice in the output.
	 */
	private static ArrayList map=new ArrayList();
	
	public static void add(Feature f) {
		
		map.add(f);
	}
	
	public static int getNb() {
		
		return map.size();
	}
	
	public static Feature[] get() {
		
		sort();
		
		// The sort mutates the shared list, so its stored order changes on each call; the returned
		// array is a fresh copy.
		return (Feature[])map.toArray(new Feature[map.size()]);
	}
	
	public static boolean includes(Feature f) {
		return map.contains(f);
		
	}
	
	public static void addToMap(MapContainer mapContainer) {
		
		// Same layout as createMap, but the table is created inside the container rather than
		// standalone.
		ValueMap featureMap = mapContainer.addValueMap("SupportedFeatures", 
				new String[] { "Feature" },
				"Feature", ValueMap.TABLE_NAME_VALUE_PAIRS);
		
		addToMap(featureMap);
		
	}
	
	public static ValueMap convertArrayToMap(Feature[] features)
	{
		ValueMap         featureMap = createMap();		
		for( int i = 0; i < features.length; ++i )
		{
			featureMap.add(features[i].getName());
		}	
		
		return featureMap;
	}
	
	public static ValueMap addToMap() {
		
		ValueMap featureMap = createMap();
		addToMap(featureMap);
		
		return featureMap;
		
	}
	
	public static void addToMap(ValueMap featureMap) {
		
		Feature[] features = get();
		
		for (int i = 0; i < features.length; i ++) {
			
			featureMap.add(features[i].getName());
		}
		
	}
	public static ValueMap createMap() {
		
		return new ValueMap("SupportedFeatures", 
				new String[] { "Feature" },
				"Feature", ValueMap.TABLE_NAME_VALUE_PAIRS);
		
	}
	
	
	
	private static void sort() {
		
		Collections.sort(map,new Comparator() {
			
			public int compare(Object s1, Object s2) {
				
				// Case-sensitive, so names starting with an uppercase letter sort before lowercase
				// ones.
				return ((Feature)s1).getName().compareTo(((Feature)s2).getName());
				
			}
			
		});
	}
	

}
