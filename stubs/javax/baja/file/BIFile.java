// Stand-in for the station framework, written for running here.
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;

public interface BIFile {
    String getFileName();

    FilePath getFilePath();

    BOrd getNavOrd();

    boolean isDirectory();

    long getSize();

    BAbsTime getLastModified();

    String getMimeType();

    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;

    void delete() throws IOException;

    BLocalFileStore getStore();

    BFileSystem getFileSpace();
}
