// Stand-in for the station framework, written for running here.
package javax.baja.bacnet.export;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetSegmentation;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;

/** The station's own BACnet device: its identity, as plain properties the station sets. */
public class BLocalBacnetDevice extends BComponent {
    public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.make(8, 0), null);
    public static final Property objectName = newProperty(0, "", null);
    public static final Property vendorName = newProperty(0, "", null);
    public static final Property vendorId = newProperty(0, 0, null);
    public static final Property modelName = newProperty(0, "", null);
    public static final Property firmwareRevision = newProperty(0, "", null);
    public static final Property applicationSoftwareVersion = newProperty(0, "", null);
    public static final Property protocolRevision = newProperty(0, 14, null);
    public static final Property apduTimeout = newProperty(0, 3000, null);
    public static final Property numberOfApduRetries = newProperty(0, 3, null);
    public static final Property maxAPDULengthAccepted = newProperty(0, 1476, null);
    public static final Property segmentationSupported = newProperty(0, BBacnetSegmentation.segmentedBoth, null);

    public BBacnetObjectIdentifier getObjectId() {
        return (BBacnetObjectIdentifier) get(objectId);
    }

    public String getObjectName() {
        return getString(objectName);
    }

    public String getVendorName() {
        return getString(vendorName);
    }

    public int getVendorId() {
        return getInt(vendorId);
    }

    public String getModelName() {
        return getString(modelName);
    }

    public String getFirmwareRevision() {
        return getString(firmwareRevision);
    }

    public String getApplicationSoftwareVersion() {
        return getString(applicationSoftwareVersion);
    }

    public int getProtocolRevision() {
        return getInt(protocolRevision);
    }

    public int getApduTimeout() {
        return getInt(apduTimeout);
    }

    public int getNumberOfApduRetries() {
        return getInt(numberOfApduRetries);
    }

    public int getMaxAPDULengthAccepted() {
        return getInt(maxAPDULengthAccepted);
    }

    public BBacnetSegmentation getSegmentationSupported() {
        return (BBacnetSegmentation) get(segmentationSupported);
    }
}
