/*
 * Carries the path info of a file request, unpacked from a CreateArgument. The Object parameter
 * lets it be built like other ressources; an argument of another type throws ClassCastException
 * and null throws NullPointerException in the constructor.
 */
package com.quavivex.rest.framework.ressource.file;

import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.ProcessResult;

/**
 * A path of the file repository, as requested (/api/rest/v1/files/...). The servlet hands it to
 * FileProcessor.
 */
public class FilePathRessource extends AbstractRessource
{
	public static class CreateArgument
	{
		public CreateArgument(String pathInfo)
		{
			this.pathInfo = pathInfo;
		}

		private String pathInfo;
	}

	public FilePathRessource(Object arg)
	{
		filePathInfo = ((CreateArgument) arg).pathInfo;
	}

	public String getFilePathInfo()
	{
		return filePathInfo;
	}

	@Override
	public ProcessResult mapper(MapContainer mapContainer, String pathInfo, QueryContainer qc)
	{
		// Files are not mapped through this method: calling it always throws, and only the path
		// info is meant to be read.
		throw new UnsupportedOperationException("Files are processed by FileProcessor");
	}

	private String filePathInfo;
}
