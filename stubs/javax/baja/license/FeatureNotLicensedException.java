// Stand-in for the station framework, written for running here.
package javax.baja.license;

public class FeatureNotLicensedException extends Exception {
    public FeatureNotLicensedException(String feature) {
        super("Feature not licensed: " + feature);
    }
}
