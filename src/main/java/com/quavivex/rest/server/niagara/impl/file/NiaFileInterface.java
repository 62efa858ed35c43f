/*
 * Adapts the Baja file system and one servlet request/response pair to the REST framework's file
 * interface. Path operations build a FilePath, call the shared BFileSystem instance and wrap the
 * results as NiaFile or NiaDir. uriToFilePath turns a request URI under uriFileRoot() into a
 * file-system path after rejecting ".." segments. The servlet helpers set response headers,
 * content type and length and hand out the output stream. Input comes from a stream passed to make
 * when one was given, or from the request otherwise.
 */
package com.quavivex.rest.server.niagara.impl.file;

import com.quavivex.rest.framework.ressource.ModelParameters;
import com.quavivex.rest.framework.ressource.file.AbstractDir;
import com.quavivex.rest.framework.ressource.file.AbstractFile;
import com.quavivex.rest.framework.ressource.file.AbstractFileDir;
import com.quavivex.rest.framework.ressource.file.AbstractFileInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIDirectory;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NiaFileInterface extends AbstractFileInterface
{
	private HttpServletRequest request;	
	private HttpServletResponse response;
	private BFileSystem		bfileSystem = BFileSystem.INSTANCE;
	/**
	 * Optional request body; when it is null, getServletInputStream falls back to the request's
	 * own stream.
	 */
	private InputStream in;

	
	public static NiaFileInterface make(HttpServletRequest request, HttpServletResponse response)
	{
		return new NiaFileInterface( request, response);
	}
	
	public static NiaFileInterface make(HttpServletRequest request, HttpServletResponse response, InputStream in)
	{
		return new NiaFileInterface( request, response, in);
	}
	
	private NiaFileInterface(HttpServletRequest request, HttpServletResponse response) 
	{
		this.request = request;
		this.response = response;
	}
	
	private NiaFileInterface(HttpServletRequest request, HttpServletResponse response, InputStream in) 
	{		
		this(request, response);
		this.in = in;
	}
	
	
	public String getContentType()
	{
		return request.getContentType();
	}
	
	
	@Override
	public AbstractFileDir getFileDir(String filePath)
	{
		// The lookup result decides the wrapper type: a directory becomes a NiaDir and anything
		// else a NiaFile.
		BIFile bifile=bfileSystem.findFile(new FilePath(filePath));
		
	    if ( bifile.isDirectory() )  
	    {
	    	return new NiaDir((BIDirectory)bifile, null);
	    }
	    else
	    {
	    	return new NiaFile( bifile, null);
	    }
	}
	
	
	@Override
	public String uriToFilePath(String uri, String fileRoot)
    {
		
		// The route prefix is removed by its length only, and its text is not compared. With
		// uriFileRoot() "/p/files" and uri "/p/files/a/b.txt", path is "/a/b.txt" and the result
		// is "^Bcp/a/b.txt".
		String path=uri.substring(uriFileRoot().length());
		
		if (hasParentSegment(path))
		{
			throw new IllegalArgumentException("Invalid file path: "+path);
		}
		
		return "^Bcp"+path;
		
    }	
	
	/**
	 * Splits on both forward and back slashes, so "/a/..\\b" yields "", "a", "..", "b" and is
	 * rejected. A name such as "a..b" stays one segment and passes.
	 */
	private static boolean hasParentSegment(String path)
	{
		for (String segment : path.split("[/\\\\]"))
		{
			if (segment.equals(".."))
			{
				return true;
			}
		}
		return false;
	}
	
	
	@Override
	public AbstractDir createDir(String strFilePath)  throws IOException
	{
        FilePath filePath = new FilePath(strFilePath);        
        return new NiaDir(bfileSystem.makeDir(filePath), null);	        
	}
	

	
	@Override
	public boolean delete(String strFilePath) throws IOException
	{
        FilePath filePath = new FilePath(strFilePath);        
        try
        {
        	// Any exception from the delete becomes a false result instead of propagating to the
        	// caller.
        	bfileSystem.delete(filePath, null);
        }
        catch(Exception ex)
        {
        	return false;
        }	        
        return true;
	}
	
	@Override
	public AbstractFile createFile(String strFilePath) throws IOException
	{
        FilePath filePath = new FilePath(strFilePath);
        
        FilePath dirPath=filePath.getParent();
        
        // The parent directory is created only when findFile returns null for it; a path with no
        // parent skips this step.
        if (dirPath!=null)
        {
            if (bfileSystem.findFile(dirPath)==null)
            	bfileSystem.makeDir(dirPath);        	
        }
        
        BIFile file=bfileSystem.makeFile(filePath);        
        
        return new NiaFile(file, null);        
	}

	@Override
	public boolean isExist(String strFilePath)
    {
        FilePath filePath = new FilePath(strFilePath);
        return bfileSystem.findFile(filePath)!=null;
    }    
		
    @Override
    public boolean isDirectory(String strFilePath)
    {
        FilePath filePath = new FilePath(strFilePath);
        BIFile bifile=bfileSystem.findFile(filePath);
        return bifile!=null && bifile.isDirectory();
    }
    

	@Override
	public OutputStream initiateServletOutput() throws IOException 
	{
		long time=System.currentTimeMillis();		
		response.setDateHeader("Last-Modified", time);
		response.setDateHeader("Expires", time);
		response.setHeader("Cache-Control", "no-cache, no-store, max-age=0, must-revalidate");
		response.setHeader("Pragma", "no-cache");
		return response.getOutputStream();
	}



	@Override
	public void assignServletOutputContentType(String contentType) 
	{
		response.setContentType(contentType);
	}

	@Override
	public void assignServletOutputContentLenght(int contentLenght) 	
	{
		response.setContentLength(contentLenght);
	}

	@Override
	public InputStream getServletInputStream() throws IOException
	{
		if(in!=null)
		{
			return in;
		}
		return request.getInputStream();
	}


	@Override
	public String uriFileRoot()
	{
		// Files are served under the framework's URI prefix plus "/files", and uriToFilePath cuts
		// exactly this many characters from the front of the request URI.
		return ModelParameters.getUriPrefix()+"/files";
	}


	@Override
	public String getFileSeparator()
	{		
		return "/";
	}
	

	
	
}
