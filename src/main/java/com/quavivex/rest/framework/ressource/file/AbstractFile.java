/*
 * A regular file of the repository, tagged with EntityType.FILE when constructed. It reports its
 * length, last modification time and MIME type as Value objects, and hands out file streams with
 * one release method for each direction.
 */
package com.quavivex.rest.framework.ressource.file;

import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.Value;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class AbstractFile extends AbstractFileDir
{
	public AbstractFile()
	{
		addAttribute(EntityType.FILE);
	}

	public abstract Value getFileLength();

	public abstract Value getLastModified();

	public abstract Value getMimeType();

	public abstract FileInputStream getInputStream() throws IOException;

	public abstract void inputRelease();

	public abstract FileOutputStream getOutputStream() throws IOException;

	public abstract void outputRelease();
}
