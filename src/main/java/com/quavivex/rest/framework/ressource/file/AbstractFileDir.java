package com.quavivex.rest.framework.ressource.file;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.ProcessResult;

/**
 * A file or a directory of the file repository. FileProcessor maps them with its own encoders.
 */
public abstract class AbstractFileDir extends AbstractRessource
{
	public abstract String getName();

	public abstract boolean canRead();

	@Override
	public ProcessResult mapper(MapContainer mapContainer, String pathInfo, QueryContainer qc)
	{
		throw new UnsupportedOperationException("Files are mapped by FileProcessor");
	}
}
