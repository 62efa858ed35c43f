// Stand-in for the station framework, written for running here.
package javax.baja.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.file.Files;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;

/** The station's file space on real folders: "^" is the station home, "~shared" the shared user home. */
public class BFileSystem {
    public static final BFileSystem INSTANCE = new BFileSystem();

    public File pathToLocalFile(FilePath path) {
        String b = path.getBody();
        if (b.startsWith("~shared"))
            return new File(Sys.getNiagaraSharedUserHome(), b.substring(7));
        if (b.startsWith("^"))
            return new File(Sys.getStationHome(), b.substring(1));
        return new File(b);
    }

    /** The path of a local file, by its absolute name. */
    public FilePath localFileToPath(File f) {
        return new FilePath(f.getAbsolutePath());
    }

    public BIFile findFile(FilePath path) {
        File f = pathToLocalFile(path);
        return f.exists() ? make(f, path) : null;
    }

    public BIFile makeFile(FilePath path, Context cx) throws IOException {
        File f = pathToLocalFile(path);
        if (!f.exists()) {
            Files.createDirectories(f.getParentFile().toPath());
            Files.createFile(f.toPath());
        }
        return make(f, path);
    }

    public BIFile makeFile(FilePath path) throws IOException {
        return makeFile(path, null);
    }

    public BIDirectory makeDir(FilePath path, Context cx) throws IOException {
        File f = pathToLocalFile(path);
        Files.createDirectories(f.toPath());
        return (BIDirectory) make(f, path);
    }

    public BIDirectory makeDir(FilePath path) throws IOException {
        return makeDir(path, null);
    }

    public void delete(FilePath path, Context cx) throws IOException {
        Files.delete(pathToLocalFile(path).toPath());
    }

    BIFile make(File f, FilePath path) {
        return f.isDirectory() ? new LocalDirectory(f, path) : new LocalFile(f, path);
    }

    static class LocalFile extends javax.baja.sys.BObject implements BIFile {
        final File file;
        final FilePath path;

        LocalFile(File file, FilePath path) {
            this.file = file;
            this.path = path;
        }

        public String getFileName() {
            return file.getName();
        }

        public FilePath getFilePath() {
            return path;
        }

        public BOrd getNavOrd() {
            return BOrd.make("file:" + path.getBody());
        }

        public boolean isDirectory() {
            return file.isDirectory();
        }

        public long getSize() {
            return file.length();
        }

        public BAbsTime getLastModified() {
            return BAbsTime.make(file.lastModified());
        }

        public String getMimeType() {
            String t = URLConnection.guessContentTypeFromName(file.getName());
            return t == null ? "application/octet-stream" : t;
        }

        public InputStream getInputStream() throws IOException {
            return new FileInputStream(file);
        }

        public OutputStream getOutputStream() throws IOException {
            return new FileOutputStream(file);
        }

        public void delete() throws IOException {
            Files.delete(file.toPath());
        }

        public BLocalFileStore getStore() {
            return new BLocalFileStore(file);
        }

        public BFileSystem getFileSpace() {
            return INSTANCE;
        }
    }

    static class LocalDirectory extends LocalFile implements BIDirectory {
        LocalDirectory(File file, FilePath path) {
            super(file, path);
        }

        public BIFile[] listFiles() {
            File[] files = file.listFiles();
            if (files == null)
                return new BIFile[0];
            BIFile[] result = new BIFile[files.length];
            for (int i = 0; i < files.length; i++)
                result[i] = INSTANCE.make(files[i], new FilePath(path.getBody() + "/" + files[i].getName()));
            return result;
        }
    }
}
