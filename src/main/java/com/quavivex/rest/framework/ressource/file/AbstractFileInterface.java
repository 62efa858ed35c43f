/*
 * The host's side that the file repository works through: turning URIs into file paths, looking
 * up, creating, deleting and testing files and directories, and setting the servlet's output
 * content type, length and streams. Only the time formatting has a body here; everything else is
 * left to the host.
 */
package com.quavivex.rest.framework.ressource.file;

import com.quavivex.util.time.TimeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * The host's side of the file repository: its file paths, its files and directories, and the
 * servlet's streams.
 */
public abstract class AbstractFileInterface
{
	public abstract AbstractFileDir getFileDir(String filePath);

	public abstract String uriToFilePath(String uri, String fileRoot);

	public abstract AbstractDir createDir(String filePath) throws IOException;

	public abstract boolean delete(String filePath) throws IOException;

	public abstract AbstractFile createFile(String filePath) throws IOException;

	public abstract boolean isExist(String filePath);

	public abstract boolean isDirectory(String filePath);

	public abstract OutputStream initiateServletOutput() throws IOException;

	public abstract void assignServletOutputContentType(String contentType);

	public abstract void assignServletOutputContentLenght(int contentLenght);

	public abstract InputStream getServletInputStream() throws IOException;

	public abstract String uriFileRoot();

	public abstract String getFileSeparator();

	public String toLocalTimeString(long time)
	{
		// Turns epoch milliseconds into ISO 8601 text through TimeUtils; a host may override it,
		// since the method is not final.
		return TimeUtils.toISO8601(new Date(time));
	}
}
