// Stand-in for the station framework, written for running here.
package javax.baja.file;

/** A path in the station's file space: "^" the station home, "~shared" the shared user home. */
public class FilePath {
    private final String body;

    public FilePath(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public String getName() {
        return body.substring(body.lastIndexOf('/') + 1);
    }

    public FilePath getParent() {
        int i = body.lastIndexOf('/');
        return i < 0 ? null : new FilePath(body.substring(0, i));
    }

    public String toString() {
        return body;
    }
}
