// Stand-in for the station framework, written for running here.
package javax.baja.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Properties;

import javax.baja.sys.Sys;

/** A module's texts, read from /&lt;module&gt;/&lt;module&gt;.lexicon; a missing key reads as itself. */
public class Lexicon {
    private final Properties texts = new Properties();

    private Lexicon(String module) {
        try (InputStream in = Lexicon.class.getResourceAsStream("/" + module + "/" + module + ".lexicon")) {
            if (in != null)
                texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Lexicon make(String module) {
        return new Lexicon(module);
    }

    public static Lexicon make(Class<?> cls) {
        return new Lexicon(Sys.moduleOf(cls));
    }

    public String getText(String key) {
        return texts.getProperty(key, key);
    }

    public String getText(String key, Object[] args) {
        return MessageFormat.format(getText(key), args);
    }
}
