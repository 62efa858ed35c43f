package com.quavivex.rest.framework.representation;

import java.io.PrintWriter;
import java.io.Writer;

/**
 * Writes the HTML, JSON and XML text of the map encoders straight through to the servlet's
 * writer. Texts are written as given: callers pass markup such as &nbsp; themselves.
 */
public class MapWriter extends PrintWriter
{
	public MapWriter(Writer out)
	{
		super(out);
	}

	public MapWriter w(Object o)
	{
		print(String.valueOf(o));
		return this;
	}

	public MapWriter nbsp()
	{
		return w("&nbsp;");
	}

	/** A link, or the plain text where there is no href. */
	public MapWriter a(String href, String text)
	{
		if (href == null)
			return w(text);
		return w("<a href=\"").w(href).w("\">").w(text).w("</a>");
	}

	public MapWriter td(String text)
	{
		return w("<td>").w(text).w("</td>");
	}

	public MapWriter th(String text)
	{
		return w("<th align=\"left\">").w(text).w("</th>");
	}

	public MapWriter startTable(boolean border)
	{
		return w(border ? "<table border=\"1\" cellspacing=\"0\">\n" : "<table>\n");
	}

	/** A title row spanning the columns, then the row the column titles go in. */
	public MapWriter trTitle(String title, int colspan)
	{
		return w("<tr><th align=\"left\" colspan=\"").w(colspan).w("\">").w(title).w("</th></tr>\n<tr>");
	}

	public MapWriter endTable()
	{
		return w("</table>\n");
	}
}
