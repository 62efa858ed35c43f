/*
 * A snoop HTML writer whose hrefToUri returns each href unchanged and ignores the tag, so links
 * are written exactly as given.
 */
package com.quavivex.rest.server.niagara;

import com.tridium.web.SnoopHtmlWriter;

import java.io.Writer;
import java.util.Optional;

public class RestSnoopHtmlWriter extends SnoopHtmlWriter {

	public RestSnoopHtmlWriter(Writer out) {
		super(out);
	}
	
	protected String hrefToUri(String href, Optional<String> tag) {
		return href;
	}
}
