package com.quavivex.rest.framework.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A media type of an Accept header, compared by its type/subtype.
 */
public class MediaType
{
	public static final MediaType APPLICATION_JSON_TYPE = new MediaType("application/json");
	public static final MediaType APPLICATION_XML_TYPE = new MediaType("application/xml");
	public static final MediaType TEXT_HTML_TYPE = new MediaType("text/html");
	public static final MediaType TEXT_PLAIN_TYPE = new MediaType("text/plain");
	public static final MediaType APPLICATION_OCTET_STREAM_TYPE = new MediaType("application/octet-stream");

	private final String type;

	private MediaType(String type)
	{
		this.type = type;
	}

	/** The media types of an Accept header, in the order given; parameters are left out. */
	public static List<MediaType> getAcceptedMediaTypes(String accept)
	{
		List<MediaType> list = new ArrayList<MediaType>();
		if (accept != null)
		{
			for (String part : accept.split(","))
			{
				list.add(new MediaType(part.split(";")[0].trim().toLowerCase()));
			}
		}
		return list;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof MediaType && ((MediaType) o).type.equals(type);
	}

	@Override
	public int hashCode()
	{
		return type.hashCode();
	}

	@Override
	public String toString()
	{
		return type;
	}
}
