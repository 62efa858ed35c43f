/*
 * Holds a resource's attributes in insertion order and sorts them by attribute name before every
 * read. Sorted attributes are written as name/value rows into a "MetaData" ValueMap with Field and
 * Value columns. That map is either registered in a MapContainer or returned on its own.
 */
package com.quavivex.rest.framework.ressource;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.ValueMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

public class RessourceAttributes
{
	/**
	 * Raw list of Attribute objects; duplicates are kept.
	 */
	private ArrayList map;
	
	public RessourceAttributes()
	{
		this.map = new ArrayList();
	}

	public void add(Attribute attribute)
	{
		map.add(attribute);
	}
	
	public Attribute[] get()
	{
		// Sorting happens in place, so each read also reorders the stored list.
		sort();
		return (Attribute[]) map.toArray(new Attribute[map.size()]);
	}
	
	/**
	 * Matches the exact runtime class, so subclasses are excluded. The HashSet removes duplicates
	 * by Attribute equality but discards the sorted order, so the order of the returned array is
	 * unspecified.
	 */
	public Attribute[] get(Class attributeClass)
	{
		sort();
		HashSet<Attribute> set = new HashSet<Attribute>();
		Iterator it = map.iterator();
		while (it.hasNext())
		{
			Attribute attr = (Attribute)it.next();
			if (attr.getClass().equals(attributeClass))
				set.add(attr);
		}
		return (Attribute[]) set.toArray(new Attribute[set.size()]);
	}
	
	public void addToMap(MapContainer mapContainer)
	{
		// Registers a new metadata map in the container and fills it; the no-argument overload
		// below builds the same map without attaching it anywhere.
		ValueMap attributeMap = mapContainer.addValueMap(ModelParameters.ATTRIBUTES, new String[]{"Field", "Value"}, ModelParameters.ATTRIBUTE, ValueMap.TABLE_NAME_VALUE_PAIRS);
		addToMap(attributeMap);
	}

	public ValueMap addToMap()
	{
		ValueMap attributeMap;
		attributeMap = new ValueMap(ModelParameters.ATTRIBUTES, new String[]{"Field", "Value"}, ModelParameters.ATTRIBUTE, ValueMap.TABLE_NAME_VALUE_PAIRS);
		addToMap(attributeMap);
		return attributeMap;
	}

	public void addToMap(ValueMap attributeMap)
	{
		Attribute[] attributes = this.get();
		for(int i=0;i<attributes.length;i++)
			attributeMap.add(attributes[i].getAttributeName(), new Value(attributes[i].getValue()));
	}
	
	private void sort()
	{
		Collections.sort(map, new Comparator()
		{
			public int compare(Object s1, Object s2)
			{
				// Sorts by attribute name only; Collections.sort is stable, so attributes with
				// equal names keep their insertion order.
				return ((Attribute)s1).getAttributeName().compareTo(((Attribute)s2).getAttributeName());
			}
		});
	}
}
