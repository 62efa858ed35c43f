/*
 * A repository directory, tagged FILE_FOLDER when constructed; listFiles gives its entries.
 */
package com.quavivex.rest.framework.ressource.file;

import com.quavivex.rest.framework.ressource.EntityType;

public abstract class AbstractDir extends AbstractFileDir
{
	public AbstractDir()
	{
		addAttribute(EntityType.FILE_FOLDER);
	}

	public abstract AbstractFileDir[] listFiles();
}
