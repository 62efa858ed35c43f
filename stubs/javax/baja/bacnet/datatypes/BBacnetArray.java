// Stand-in for the station framework, written for running here.
package javax.baja.bacnet.datatypes;

import javax.baja.sys.BValue;
import javax.baja.sys.BComponent;

/** A BACnet array, indexed from 1. */
public class BBacnetArray extends BComponent {
    private final BValue[] elements;

    public BBacnetArray(BValue... elements) {
        this.elements = elements;
    }

    public int getSize() {
        return elements.length;
    }

    public BValue getElement(int index) {
        return elements[index - 1];
    }
}
