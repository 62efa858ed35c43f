// Stand-in for the station framework, written for running here.
package javax.baja.file;

import java.io.File;

public class BLocalFileStore {
    private final File file;

    BLocalFileStore(File file) {
        this.file = file;
    }

    public File getLocalFile() {
        return file;
    }
}
