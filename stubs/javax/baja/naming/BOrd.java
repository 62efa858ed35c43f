// Stand-in for the station framework, written for running here.
package javax.baja.naming;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;

/** An ord: queries "scheme:body" joined by "|", resolved against the station. */
public final class BOrd extends BSimple {
    private final String text;

    private BOrd(String text) {
        this.text = text;
    }

    public static BOrd make(String text) {
        return new BOrd(text);
    }

    public OrdQuery[] parse() {
        List<OrdQuery> list = new ArrayList<>();
        for (String q : text.split("\\|")) {
            int i = q.indexOf(':');
            list.add(i < 0 ? new OrdQuery("", q) : new OrdQuery(q.substring(0, i), q.substring(i + 1)));
        }
        return list.toArray(new OrdQuery[0]);
    }

    public BOrd normalize() {
        return this;
    }

    public BOrd getParent() {
        int i = text.lastIndexOf('/');
        return i < 0 ? null : new BOrd(text.substring(0, i));
    }

    public OrdTarget resolve() {
        return resolve(Sys.getStation(), null);
    }

    public OrdTarget resolve(BObject base) {
        return resolve(base, null);
    }

    public OrdTarget resolve(BObject base, Context cx) {
        BObject target = base;
        for (OrdQuery q : parse())
            target = resolveQuery(target, q);
        return new OrdTarget(target);
    }

    public BObject get() {
        return resolve().get();
    }

    public BObject get(BObject base) {
        return resolve(base).get();
    }

    private static BObject resolveQuery(BObject base, OrdQuery q) {
        String body = q.getBody();
        switch (q.getScheme()) {
        case "slot": {
            BComponent c = body.startsWith("/") ? Sys.getStation() : (BComponent) base;
            for (String name : body.split("/")) {
                if (name.isEmpty())
                    continue;
                BObject child = c.get(name);
                if (!(child instanceof BComponent))
                    throw new IllegalArgumentException("Unresolved slot " + body);
                c = (BComponent) child;
            }
            return c;
        }
        case "h": {
            BComponent c = Sys.getStation().findHandle(body);
            if (c == null)
                throw new IllegalArgumentException("Unresolved handle " + body);
            return c;
        }
        case "service":
            return Sys.getService(Sys.getType(body));
        case "file": {
            Object f = BFileSystem.INSTANCE.findFile(new FilePath(body));
            if (f == null)
                throw new IllegalArgumentException("Unresolved file " + body);
            return (BObject) f;
        }
        case "module": {
            URL url = BOrd.class.getResource(body.substring(1));
            if (url == null)
                throw new IllegalArgumentException("Unresolved module file " + body);
            try {
                File f = new File(url.toURI());
                return (BObject) BFileSystem.INSTANCE.findFile(new FilePath(f.getAbsolutePath()));
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException(e);
            }
        }
        // This stub resolves only slot, h, service, file and module queries; any other scheme
        // throws here, including the station and local schemes that the framework itself resolves.
        default:
            throw new IllegalArgumentException("Unsupported ord " + q);
        }
    }

    public boolean equals(Object o) {
        return o instanceof BOrd && ((BOrd) o).text.equals(text);
    }

    public int hashCode() {
        return text.hashCode();
    }

    public String toString() {
        return text;
    }
}
