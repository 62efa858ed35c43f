// Stand-in for the station framework, written for running here.
package javax.baja.bacnet.datatypes;

import javax.baja.sys.BSimple;

public final class BBacnetObjectIdentifier extends BSimple {
    private final int objectType;
    private final int instanceNumber;

    private BBacnetObjectIdentifier(int objectType, int instanceNumber) {
        this.objectType = objectType;
        this.instanceNumber = instanceNumber;
    }

    public static BBacnetObjectIdentifier make(int objectType, int instanceNumber) {
        return new BBacnetObjectIdentifier(objectType, instanceNumber);
    }

    public int getObjectType() {
        return objectType;
    }

    public int getInstanceNumber() {
        return instanceNumber;
    }

    public String toString() {
        return objectType + ":" + instanceNumber;
    }
}
