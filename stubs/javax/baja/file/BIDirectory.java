// Stand-in for the station framework, written for running here.
package javax.baja.file;

public interface BIDirectory extends BIFile {
    BIFile[] listFiles();
}
