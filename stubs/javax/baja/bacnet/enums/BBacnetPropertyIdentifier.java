// Stand-in for the station framework, written for running here.
package javax.baja.bacnet.enums;

import java.util.Map;

import javax.baja.sys.BFrozenEnum;

/** BACnet property identifiers, by their standard numbers; a number without a name here is its own tag. */
public final class BBacnetPropertyIdentifier extends BFrozenEnum {
    private static final Map<Integer, String> TAGS = Map.of(28, "description", 36, "eventState", 75, "objectIdentifier",
            77, "objectName", 79, "objectType", 81, "outOfService", 85, "presentValue", 111, "statusFlags", 117, "units");

    private BBacnetPropertyIdentifier(int ordinal, String tag) {
        super(ordinal, tag);
    }

    public static BBacnetPropertyIdentifier make(int ordinal) {
        return new BBacnetPropertyIdentifier(ordinal, TAGS.getOrDefault(ordinal, String.valueOf(ordinal)));
    }

    public static BBacnetPropertyIdentifier make(String tag) {
        for (Map.Entry<Integer, String> e : TAGS.entrySet())
            if (e.getValue().equals(tag))
                return make(e.getKey());
        return make(Integer.parseInt(tag));
    }
}
