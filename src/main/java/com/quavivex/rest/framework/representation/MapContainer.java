/*
 * Holds the titled maps that make up one response in a HashMap, so adding a map under a title
 * already in use replaces the old one. A new container starts with a properties value map and a
 * navigation link map, which the default getters return. getMaps gives the order in which
 * MapEncoder writes the maps, and the static checks match maps by title. Raw text is kept apart
 * for plain-text output.
 */
package com.quavivex.rest.framework.representation;

import com.quavivex.rest.framework.ressource.ModelParameters;

import java.util.HashMap;
import java.util.Vector;

/**
 * A map container holds one or more maps, which represent the response.
 */
public class MapContainer {
	
	/**
	 * Both default maps exist from construction, so the default getters return non-null unless
	 * removeMap drops them.
	 */
	public MapContainer () {
		addValueMap(MAP_PROPERTIES, ModelParameters.NAME_VALUE_TITLE, "Property", ValueMap.TABLE_NAME_VALUE_PAIRS);  
		addLinkMap(MAP_NAVIGATIONLINKS);
	}
	
	public LinkMap addLinkMap (String title) {
		LinkMap gm = new LinkMap(title);
		maps.put(title, gm);
		return gm;
	}

	public ValueMap addValueMap (String title, String[] columnTitles, String nameTitle, int tableType) {
		ValueMap gm = new ValueMap(title, columnTitles, nameTitle, tableType);
		maps.put(title, gm);
		return gm;
	}

	public void addMap (String title, GenericMap map) {
		maps.put(title, map);
	}
	
	public void removeMap (String title) {
		maps.remove(title);
	}
	
	public GenericMap getMap (String title) {
		// Returns null for an unknown title; the typed getters below throw ClassCastException if
		// the stored map is of the other kind.
		return (GenericMap) maps.get(title);
	}

	public LinkMap getLinkMap (String title) {
		return (LinkMap) maps.get(title);
	}
	
	public ValueMap getValueMap (String title) {
		return (ValueMap) maps.get(title);
	}
	
	public LinkMap getDefaultLinkMap () {
		return getLinkMap(MAP_NAVIGATIONLINKS);
	}
	
	public ValueMap getDefaultPropertyMap () {
		return getValueMap(MAP_PROPERTIES);
	}
	
	public GenericMap[] getMaps () {
		GenericMap[] maparray = (GenericMap[]) maps.values().toArray(new GenericMap[maps.size()]);
		
		// With two or more maps the order is rebuilt: the map titled "MetaData" first, then the
		// map whose title is the empty string, then the rest in HashMap order. Each map lands in
		// one of these three places, so the array keeps its length.
		if (maps.size() > 1) {
			Vector mapNoLinks = new Vector(maps.size());
			if (getMap("MetaData") != null) {
				mapNoLinks.add(getMap("MetaData"));
			}
			if (getMap("")!=null) {
				mapNoLinks.add( getMap("") );
			}
			
			for (int i = 0;i<maparray.length; i++)
				if (maparray[i].getTitle().equals("")== false&&maparray[i].getTitle().equals("MetaData")== false)
					mapNoLinks.add(maparray[i]);
			maparray = (GenericMap[])mapNoLinks.toArray(new GenericMap[maps.size()]);
		}
		
		return maparray;
	}
	
	public static boolean isProperties(GenericMap gm) {
		return gm.getTitle().equals(MAP_PROPERTIES);
	}
	public static boolean isLinks(GenericMap gm) {
		return gm.getTitle().equals(MAP_NAVIGATIONLINKS);
	}
	public static boolean isMetaData(GenericMap gm) {
		return gm.getTitle().equals("MetaData");
	}
	
	public String getRawText() {
		return rawText;
	}

	public void setRawText(String rawText) {
		this.rawText = rawText;
	}

	private String rawText;
	private HashMap maps = new HashMap();
	public static final String MAP_PROPERTIES = "";
	public static final String MAP_NAVIGATIONLINKS = "links";	
}
