// Stand-in for the station framework, written for running here.
package javax.baja.bacnet.enums;

import java.util.Arrays;
import java.util.List;

import javax.baja.sys.BFrozenEnum;

/** BACnet object types, by their standard numbers; a number without a name here is its own tag. */
public final class BBacnetObjectType extends BFrozenEnum {
    private static final List<String> TAGS = Arrays.asList("analogInput", "analogOutput", "analogValue", "binaryInput",
            "binaryOutput", "binaryValue", "calendar", "command", "device", "eventEnrollment", "file", "group", "loop",
            "multiStateInput", "multiStateOutput", "notificationClass", "program", "schedule", "averaging", "multiStateValue",
            "trendLog");
    public static final BBacnetObjectType device = make(8);

    private BBacnetObjectType(int ordinal, String tag) {
        super(ordinal, tag);
    }

    public static BBacnetObjectType make(int ordinal) {
        return new BBacnetObjectType(ordinal, ordinal < TAGS.size() ? TAGS.get(ordinal) : String.valueOf(ordinal));
    }

    public static BBacnetObjectType make(String tag) {
        int i = TAGS.indexOf(tag);
        return make(i >= 0 ? i : Integer.parseInt(tag));
    }
}
