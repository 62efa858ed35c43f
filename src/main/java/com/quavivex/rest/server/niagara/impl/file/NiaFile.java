/*
 * Wraps a BIFile so the REST file layer can read its name, size, modification time, MIME type and
 * streams through the AbstractFile contract. Each getter reads the wrapped file at call time and
 * boxes the result in a Value. The release hooks do nothing, and canRead reports true for every
 * file.
 */
package com.quavivex.rest.server.niagara.impl.file;

import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.ressource.file.AbstractFile;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.baja.file.BIFile;
import javax.baja.sys.Context;

public class NiaFile extends AbstractFile
{
	private BIFile bifile = null;	
	private Context context=null;

	public NiaFile(BIFile file, Context context)
	{
		bifile = file;
		this.context= context;			
	}


	@Override
	public String getName()
	{
		return bifile.getFileName();
	}
	
	@Override
	public Value getFileLength()
	{
		return new Value(bifile.getSize());
	}

	@Override
	public Value getLastModified()
	{
		// The modification time is reported as epoch milliseconds through getMillis.
		return new Value(bifile.getLastModified().getMillis());						
	}

	@Override
	public Value getMimeType()
	{
		return new Value(bifile.getMimeType());						
	}

	@Override
	public FileInputStream getInputStream() throws IOException
	{
		// The stream from the wrapped file is returned as-is after the cast, so opening and
		// closing it is left to the caller.
		return (FileInputStream)bifile.getInputStream();		
	}
	
	@Override
	public void inputRelease()
	{		
	}

	@Override
	public FileOutputStream getOutputStream() throws IOException
	{
		return (FileOutputStream)bifile.getOutputStream();
	}
	
	@Override
	public void outputRelease()
	{		
	}
	
	@Override
	public boolean canRead()
	{
		return true;
	}
}
