// Stand-in for the station framework, written for running here.
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;

/**
 * Only two of BACnet's four segmentation values exist in this stub; segmentedTransmit (1) and
 * segmentedReceive (2) are missing.
 */
public final class BBacnetSegmentation extends BFrozenEnum {
    public static final BBacnetSegmentation segmentedBoth = new BBacnetSegmentation(0, "segmentedBoth");
    public static final BBacnetSegmentation noSegmentation = new BBacnetSegmentation(3, "noSegmentation");

    private BBacnetSegmentation(int ordinal, String tag) {
        super(ordinal, tag);
    }
}
