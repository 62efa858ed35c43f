// Stand-in for the station framework, written for running here.
package javax.baja.license;

/** The host's licence manager: here it holds no licence, and refuses every feature. */
public class LicenseManager {
    public Feature getFeature(String vendor, String name) throws FeatureNotLicensedException {
        throw new FeatureNotLicensedException(vendor + ":" + name);
    }
}
