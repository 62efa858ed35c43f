// Stand-in for the station framework, written for running here.
package com.tridium.web;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.Optional;

/** An HTML writer over the servlet's writer. */
public class SnoopHtmlWriter extends PrintWriter {
    public SnoopHtmlWriter(Writer out) {
        super(out);
    }

    protected String hrefToUri(String href, Optional<String> tag) {
        return href;
    }
}
