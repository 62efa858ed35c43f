/*
 * Fixed set of labels for how a BACnet property is implemented; the private constructor allows no
 * other instances, so identity comparison works, and toString returns the label given at creation.
 */
package com.quavivex.rest.framework.ressource.device.shared.bacnetObjects;

public class PropertyImplementationType {
    public static final PropertyImplementationType UNKNOWN  = new PropertyImplementationType("");
    public static final PropertyImplementationType MANDATORY  = new PropertyImplementationType("mandatory");
    public static final PropertyImplementationType OPTIONAL  = new PropertyImplementationType("optional");
    public static final PropertyImplementationType CUSTOM  = new PropertyImplementationType("custom");
    
    private String value;
    
    private PropertyImplementationType(String value) {
        this.value = value;
    }
    
    @Override
    public String toString() {
        return value;
    }
}
