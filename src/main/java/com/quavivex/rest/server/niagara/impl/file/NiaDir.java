/*
 * Adapts a framework BIDirectory to the repository's directory type, keeping the context it was
 * built with and passing that context on to every entry it lists.
 */
package com.quavivex.rest.server.niagara.impl.file;

import com.quavivex.rest.framework.ressource.file.AbstractDir;
import com.quavivex.rest.framework.ressource.file.AbstractFileDir;

import javax.baja.file.BIDirectory;
import javax.baja.file.BIFile;
import javax.baja.sys.Context;

public class NiaDir extends AbstractDir
{
	private BIDirectory bidir = null;
	private Context context = null;

	public NiaDir(BIDirectory dir, Context context)
	{
		bidir = dir;
		this.context = context;
	}

	@Override
	public String getName()
	{
		return bidir.getFileName();
	}

	@Override
	public AbstractFileDir[] listFiles()
	{
		// Each entry is wrapped according to isDirectory, so nested folders become NiaDir and the
		// rest NiaFile; the array keeps the framework's order and length.
		BIFile[] files = bidir.listFiles();
		AbstractFileDir[] result = new AbstractFileDir[files.length];
		for (int i = 0; i < files.length; i++)
		{
			result[i] = files[i].isDirectory() ? new NiaDir((BIDirectory) files[i], context) : new NiaFile(files[i], context);
		}
		return result;
	}

	@Override
	public boolean canRead()
	{
		// Every directory reports itself as readable here.
		return true;
	}
}
