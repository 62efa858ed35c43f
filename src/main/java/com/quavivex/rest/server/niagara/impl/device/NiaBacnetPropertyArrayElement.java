/*
 * Models one element of a BACnet array property on a Niagara BACnet device, keyed by device,
 * object type, object instance, property name and array index. The two shorter constructors feed
 * the full one, which defaults the implementation type to UNKNOWN and the array flag to false. The
 * full constructor registers the access attribute before it stores the fields. Getters wrap state
 * in framework Value objects, and the plain value changes only through setPropertyValue.
 */
package com.quavivex.rest.server.niagara.impl.device;

import com.quavivex.rest.framework.ressource.Access;
import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.ressource.device.shared.bacnetObjects.AbstractBacnetPropertyArrayElement;
import com.quavivex.rest.framework.ressource.device.shared.bacnetObjects.PropertyImplementationType;

import javax.baja.bacnet.BBacnetDevice;

public class NiaBacnetPropertyArrayElement extends AbstractBacnetPropertyArrayElement
{
	private BBacnetDevice device;
	private String objectType;
	private int objectInstance;
	private Access accessType;
	
	private String name;
	private PropertyImplementationType implementationType;
	private boolean isPropertyArray;
	private String propertyValue;
	private String propertyAsnValue;
	private int arrayIndex;
	
	public NiaBacnetPropertyArrayElement(BBacnetDevice device, String objectType, int objectInstance, String name, int arrayIndex, Access attr)
	{
		// Delegates with PropertyImplementationType.UNKNOWN, which the next constructor then pairs
		// with a false array flag.
		this(device, objectType, objectInstance, name, arrayIndex, attr, 
			 PropertyImplementationType.UNKNOWN);
	}
	
	public NiaBacnetPropertyArrayElement(BBacnetDevice device, String objectType, int objectInstance, String name, int arrayIndex, Access attr, PropertyImplementationType implemType)
	{
		this(device, objectType, objectInstance, name, arrayIndex, attr, 
			implemType, false);
	}
	
	public NiaBacnetPropertyArrayElement(BBacnetDevice device, String objectType, int objectInstance, String name, int arrayIndex, Access attr, PropertyImplementationType implemType, boolean arrayProp)
	{
		// The access mode is both registered as a framework attribute and kept in accessType.
		addAttribute(attr);
		
		this.device = device;
		this.objectType = objectType;
		this.objectInstance = objectInstance;
		this.name = name;
		this.accessType = attr;
		this.implementationType = implemType;
		this.arrayIndex = arrayIndex;
		this.isPropertyArray = arrayProp;
		
		// Both values start as empty strings, so the Value getters have a string to wrap before
		// setPropertyValue is called.
		this.propertyValue = "";
		this.propertyAsnValue = "";	
	}

	public String getName()
	{
		return this.name;
	}
	
	/**
	 * Reports the array flag given to the full constructor; nothing is read from the device.
	 */
	public Value isArray()
	{
		return new Value(this.isPropertyArray);
	}
	
	public Value getImplementationType()
	{
		return new Value(this.implementationType);
	}
	
	public Value getValue()
	{
		return new Value(this.propertyValue);
	}
	
	public Value getAsnValue()
	{
		return new Value(this.propertyAsnValue);
	}
	
	public void setPropertyValue(String value)
	{
		this.propertyValue = value;
	}

	public int getArrayIndex()
	{
		return this.arrayIndex;
	}
	
	// Only traces the requested update; the value is not written to the device
	public void updateAsnValue(String value)
	{
		// The trace names the element by device, object type-instance, property and index, e.g.
		// object (analog-value-3), property:priority-array, index:8.
		System.out.println("Update prop array element (asn):" + device.getName() + ", object (" + objectType + "-" + objectInstance + "), property:" + name + ", index:" + arrayIndex + ", value=" + value);
	}
	
	public Value getTextValue()
	{
		return Value.NOT_IMPLEMENTED;
	}
	
	public void updateTextValue(String value) throws Exception
	{
		throw new Exception("Not implemented");
	}	
}
