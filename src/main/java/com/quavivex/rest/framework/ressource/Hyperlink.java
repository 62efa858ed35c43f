/*
 * A link value made of a rel label and an href. It renders itself as an HTML anchor or a JSON
 * fragment, depending on the encoding code it is given.
 */
package com.quavivex.rest.framework.ressource;

import com.quavivex.rest.framework.representation.EncodeTypes;

import java.io.IOException;

import org.json.simple.JSONValue;

public class Hyperlink extends AbstractValue
{
	private String rel;
	private String href;

	public static Hyperlink NOT_IMPLEMENTED = new Hyperlink();

	public Hyperlink()
	{
		super(true);
	}

	public Hyperlink(String rel, String href)
	{
		this(rel, href, true);
	}

	public Hyperlink(String rel, String href, boolean implemented)
	{
		super(implemented);
		this.rel = rel;
		this.href = href;
	}

	public String getRel() {
		return rel;
	}

	public void setRel(String rel) {
		this.rel = rel;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	/**
	 * Selects the output by encodeType. HTML gives an anchor with both parts XML-escaped: rel
	 * "start" and href "/a/start" give <a href="&#47;a&#47;start">start</a>. JSON gives a "link"
	 * member with rel and href JSON-escaped. XML throws IOException. Any other value returns "".
	 */
	public String encodeToString(int encodeType) throws IOException
	{
		String str = "";
		switch (encodeType)
		{
		case EncodeTypes.ENCODE_HTML:
			// String.valueOf turns a null href or rel into the text "null" rather than failing.
			str = "<a href=\"" + ModelUtil.escapeXml(String.valueOf(href)) + "\">" + ModelUtil.escapeXml(String.valueOf(rel)) + "</a>";
			break;
		case EncodeTypes.ENCODE_JSON:
			str = "\"link\":{\"rel\":\"" + JSONValue.escape(String.valueOf(rel)) + "\",\"href\":\"" + JSONValue.escape(String.valueOf(href)) + "\"}";
			break;
		case EncodeTypes.ENCODE_XML:
			throw new IOException();
		}
		return str;
	}

	@Override
	public String toString()
	{
		// Only the href is returned, and it is null for a link made with the no-argument
		// constructor.
		return href;
	}
}
