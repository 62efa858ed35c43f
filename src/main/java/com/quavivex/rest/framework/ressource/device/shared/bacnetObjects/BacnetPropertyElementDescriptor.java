/*
 * Carries one entry of a batched property read or write: the target object type and instances, the
 * property, an optional array index, a write priority, the values and whether they are
 * ASN-encoded. Object type and property are held both as names and as numbers.
 * PropertyListController passes arrays of these to the objects resource and then encodes the same
 * instances into the response. Anything the resource stores in them, such as values or the
 * per-entry error message, class and code, therefore reaches the client.
 */
package com.quavivex.rest.framework.ressource.device.shared.bacnetObjects;

public class BacnetPropertyElementDescriptor {
    private String objectType;
    private Number objectTypeN;
    /**
     * Several instances can be addressed at once; toString shows an empty array as "all
     * instances".
     */
    private int[] objectInstances;
    private String propertyName;
    private Number propertyNameN;
    /**
     * The value -1 means the whole property rather than one element; see isArrayElement.
     */
    private int arrayIndex;
    private String[] values;
    private int priority;
    private boolean isAsn;

    /**
     * The three error arrays stay null until a setter runs, so the single-item error getters need
     * setNoError or an error setter called first.
     */
    private String[] errorMessages;
    private String[] errorCodes; 
    private String[] errorClasses;
    
    /**
     * Arrays are stored by reference, so later changes made by the caller to instances or values
     * show through here.
     */
    public BacnetPropertyElementDescriptor(String objectType, Number objectTypeN, int[] objectInstances, String propertyName, Number propertyNameN, int arrayIndex, int priority, String[] values, boolean isAsn) {
        this.objectType = objectType;
        this.objectInstances = objectInstances;
        this.propertyName = propertyName;
        this.arrayIndex = arrayIndex;
        this.values = values;
        this.isAsn  = isAsn;
        this.objectTypeN = objectTypeN;
        this.propertyNameN = propertyNameN;
        this.priority = priority;
    }
    
    public String getObjectType() {
        return objectType;
    }
    
    /**
     * Shorthand for the first instance; an empty instance array makes it throw
     * ArrayIndexOutOfBoundsException.
     */
    public int getObjectInstance() {
        return getObjectInstance(0);
    }
    
    public int getObjectInstance(int pos) {
        return objectInstances[pos];
    }
    
    public int[] getObjectInstances() {
        return objectInstances;
    }
    
    public void setObjectInstances(int[] instances) {
        objectInstances = instances;
    }
    
    public String getPropertyName() {
        return propertyName;
    }
    
    public int getArrayIndex() {
        return arrayIndex;
    }
    
    public String[] getValues() {
        return values;
    }
    
    /**
     * Shorthand for the first value, with the same empty-array rule as getObjectInstance.
     */
    public String getValue() {
        return getValue(0);
    }
    
    public String getValue(int pos) {
    	return values[pos];
    }
    
    public String[] getErrorMessages() {
        return errorMessages;
    }
    
    public String getErrorMessage() {
        return getErrorMessage(0);
    }
    
    public String getErrorMessage(int pos) {
        return errorMessages[pos];
    }
    
    
    public String[] getErrorClasses() {
        return errorClasses;
    }
    
    public String getErrorClass() {
        return getErrorClass(0);
    }
    
    public String getErrorClass(int pos) {
        return errorClasses[pos];
    }
    
    public String[] getErrorCodes() {
        return errorCodes;
    }
    
    public String getErrorCode() {
        return getErrorCode(0);
    }
    
    public String getErrorCode(int pos) {
        return errorCodes[pos];
    }
    
    /**
     * Marks success by setting each error list to a single empty entry, so readers find one entry
     * per list rather than null.
     */
    public void setNoError() {
        setErrorMessage("");
        setErrorClass("");
        setErrorCode("");
    }
    
    public Number getObjectTypeN() { 
        return objectTypeN;
    }
    
    public Number getPropertyNameN() {
        return propertyNameN;
    }
    
    /**
     * Replaces any earlier messages with a one-element array; the class and code setters below
     * work the same way.
     */
    public void setErrorMessage(String errorMessage) {
        setErrorMessages(new String[] {errorMessage});
    }
    
    public int getPriority() {
        return priority;
    }
    
    public void setPriority(int priority) {
        this.priority = priority;
    }
    
    public void setErrorMessages(String[] errorMessages) {
        this.errorMessages = errorMessages;
    }
    
    public void setErrorClass(String errorClass) {
        setErrorClasses(new String [] {errorClass});
    }
    
    public void setErrorClasses(String[] errorClasses) {
        this.errorClasses = errorClasses;
    }
    public void setErrorCode(String errorCode) {
        setErrorCodes(new String[] {errorCode});
    }
    
    public void setErrorCodes(String[] errorCodes) {
        this.errorCodes = errorCodes;
    }
    
    public void setValue(String value) {
        setValues(new String[] {value});
    }
    
    public void setValues(String[] values) {
        this.values = values;
    }
    
    public boolean isAsn() {
        return isAsn;
    }
    
    /**
     * Any index other than -1 counts as an element, including other negative numbers.
     */
    public boolean isArrayElement() {
        return arrayIndex != -1;
    }
    
    /**
     * Joins instances and values with commas, e.g. instances {1,2}, property "presentValue", index
     * -1 and values {"5"} give "Property: <type>:1,2; prop=presentValue; arrayIndex=-1; values=5";
     * with no values the values part is left empty.
     */
    @Override 
    public String toString() {    	
    	String inst = "";    	
        if (getObjectInstances().length == 0){
        	inst = "all instances";
        }
        else {
        	for (int i=0; i < getObjectInstances().length; i++){
        		if(i > 0) inst += ",";
        		inst += getObjectInstances()[i];
        	}
        }
        String vals = "";
        if (getValues().length > 0){
        	for (int i=0; i < getValues().length; i++){
        		if(i > 0) vals += ","; 
        		vals += getValues()[i];
        	}        	
        }        
        return "Property: " + getObjectType() + ":" + inst + "; prop=" + getPropertyName() + "; arrayIndex=" + getArrayIndex() + "; values=" + vals;
    }
}
