/*
 * Serves file-system requests for a REST layer through an AbstractFileInterface, which turns URIs
 * into paths and does the actual I/O. For reads with the text or binary encoding, file bytes are
 * streamed to the servlet output. Other reads go to one of two inner mappers, which fill the
 * shared MapContainer with file metadata or a directory listing. Writes arrive as a raw request
 * body (receive) or as one multipart part (receiveMultipart). Both delete an existing file before
 * recreating it, so the response can tell 200 replaced from 201 created. Besides the container,
 * the only state is rxFilePath, which receiveMultipart sets.
 */
package com.quavivex.rest.framework.ressource.file;

import com.quavivex.rest.framework.representation.EncodeTypes;
import com.quavivex.rest.framework.representation.MapContainer;
import com.quavivex.rest.framework.representation.QueryContainer;
import com.quavivex.rest.framework.representation.ValueMap;
import com.quavivex.rest.framework.ressource.AbstractMapper;
import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.Hyperlink;
import com.quavivex.rest.framework.ressource.ProcessResult;
import com.quavivex.rest.framework.ressource.Value;
import com.quavivex.rest.framework.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileProcessor {

	/**
	 * Container that the inner encoders fill; FileEncoder reads it directly through
	 * FileProcessor.this, while DirEncoder gets the same object through its constructor.
	 */
	private MapContainer mapContainer;
	/**
	 * Path of the last file created by receiveMultipart; it stays null until that method gets past
	 * createFile, and it is set even if the later write fails.
	 */
	private String rxFilePath;

	public FileProcessor(MapContainer mapContainer) {
		this.mapContainer = mapContainer;
	}
	
	public String getRxFilePath() {
		return rxFilePath;
	}

	
    /**
     * Returns the last URI segment as a download name only when the path exists, is not a
     * directory and the encoding is binary or text; otherwise it returns "". Example:
     * "/files/logs/run.txt" gives "run.txt"; a URI without '/' has lastIndexOf -1, so index
     * becomes 0 and the whole URI is returned.
     */
    public static String getAttachmentFileName (AbstractFileInterface ifileInterface, String uri, int encodeType, String rootUri) {
		String filePath = ifileInterface.uriToFilePath(uri, rootUri);
		
		if (ifileInterface.isExist(filePath)) {
			if (!ifileInterface.isDirectory(filePath)) {
				if (encodeType == EncodeTypes.ENCODE_BINARY || encodeType == EncodeTypes.ENCODE_TEXT) {				
				   int index = uri.lastIndexOf("/");
				   index = index + 1;
				   return uri.substring(index); 			
                }
			}
		}    	
		
		return "";
    }
	
	
    /**
     * Checks existence only; a missing path gives 404, and anything present, file or directory,
     * gives OK.
     */
    public ProcessResult verifyGet (AbstractFileInterface ifileInterface, String uri, String rootUri) throws IOException {
    	
		String filePath = ifileInterface.uriToFilePath(uri, rootUri);

		if (!ifileInterface.isExist(filePath)) {
			return new ProcessResult(404, "File or directory does not exists:" + uri);
		}  
		
		return ProcessResult.OK;
    }
    
	
	
    /**
     * Directories always go to DirEncoder whatever the encoding; files go to send, which chooses
     * raw streaming or metadata mapping from encodeType.
     */
    public ProcessResult get (AbstractFileInterface ifileInterface, String uri, int encodeType, String rootUri, QueryContainer qc) throws IOException {

		String filePath = ifileInterface.uriToFilePath(uri, rootUri);

		if (ifileInterface.isDirectory(filePath)) {
			AbstractDir dir = (AbstractDir) ifileInterface.getFileDir(filePath);
			return new DirEncoder(mapContainer, ifileInterface).executeMapping(dir, uri, qc);
		} else {
			return send(ifileInterface, uri, rootUri, encodeType, qc);
		}
		
    }
    
    
   // Returns 200 if deleted, 409 if file or directory locked, 404 if not exist or 500 if any exception is thrown.
    public ProcessResult delete (AbstractFileInterface ifileInterface, String uri, String rootUri, boolean pathOnly) {
    	try {
    		
    		// With pathOnly false the path comes from uriToFilePath; with it true the URI is
    		// appended to rootUri as is, so that branch first rejects any ".." segment with 400.
    		if (!pathOnly) {
    	          String filePath = ifileInterface.uriToFilePath(uri, rootUri);

        		if (!ifileInterface.isExist(filePath)) {
        			return new ProcessResult(404, "File or directory does not exists: "+ uri);
        		}
        		
    			// Read before deleting, because once the entry is gone the interface can no longer
    			// say what kind it was; the value only picks the word in the 200 message.
    			boolean isDirectory = ifileInterface.isDirectory(filePath);    			
    			if (ifileInterface.delete(filePath) == true) {
    				return new ProcessResult(200, (isDirectory ? "Directory" : "File") + " deleted: "+ uri);
    			} else {
    				return new ProcessResult(409, "File or directory are maybe locked."); // 409-Conflict  			
    			}    			
    		} else {
    			// Example: "logs/../secret" splits into "logs", "..", "secret" and is refused;
    			// "a..b" is a single segment and passes.
    			if (hasParentSegment(uri)) {
    				return new ProcessResult(400, "Invalid path: "+ uri);
    			}
    			String filePath = rootUri + uri;    			

        		if (!ifileInterface.isExist(filePath)) {
        			return new ProcessResult(404, "File or directory does not exists: "+ uri);
        		}
        		
    			boolean isDirectory = ifileInterface.isDirectory(filePath);
    			if (ifileInterface.delete(filePath) == true) {
    				return new ProcessResult(200, (isDirectory ? "Directory" : "File") + " deleted: "+ uri);
    			} else {
    				return new ProcessResult(409, "File or directory are maybe locked."); // 409-Conflict  			
    			}
    		}
    	} catch (Exception e) {
  	       // Internal error reported to Client.
    		return new ProcessResult(500, "Delete processing error");
    	}  	
    }



    public ProcessResult createDirectory (AbstractFileInterface ifileInterface, String uri, String rootUri) throws Exception {
   
    	try {
	        String filePath = ifileInterface.uriToFilePath(uri, rootUri);
	
	        
			// Any existing entry, including a plain file, returns 200 without calling createDir.
			if (ifileInterface.isExist(filePath)) {
				return new ProcessResult(200, "Directory already exists: "+ uri);
			}
			
			ifileInterface.createDir(filePath);
			return new ProcessResult(201, "Directory created: "+ uri);
			
    	} catch (Exception e) {
    	       // Internal error reported to Client.
    		return new ProcessResult(500, "Create directory processing error");
    	}
    }
    
	
	
     public ProcessResult receive(AbstractFileInterface ifileInterface, String uri,  String rootUri) throws Exception {

		 // The body is read completely into memory before the target path is touched, so a failure
		 // while reading leaves any existing file unchanged.
		 InputStream receiveInputStream = ifileInterface.getServletInputStream();		 
		 FileOutputStream out = null;
		 AbstractFile file = null;
		 
		try {
		        // Create a new buffer for reading from the client
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		        // Copies in 10000-byte chunks until read returns a negative count at end of
		        // stream.
		        byte[] buf = new byte[10000];	
		        while (true) {
					int len = receiveInputStream.read(buf);
		            if (len < 0) {
	            	    break;
		            }
		            outputStream.write(buf, 0, len);
		        }
		    	        
		        String filePath = ifileInterface.uriToFilePath(uri, rootUri);
		        
			    boolean isExists = false;
			    if (ifileInterface.isExist(filePath)) {
		        	isExists = true;
		        	// The existing file is removed first and then recreated; isExists records
		        	// which status to return, 200 replaced or 201 created.
		        	ifileInterface.delete(filePath);
		    	} 
		    	        
		        file = ifileInterface.createFile(filePath);

			    byte[] b = outputStream.toByteArray();	        
			    out = file.getOutputStream();
			    out.write(b);
			    out.flush();
			    // Forces the written bytes to the storage device before success is reported.
			    out.getFD().sync();
		        
			    if (isExists) {
			        return new ProcessResult(200, "File replaced: "+ uri + ", "+ b.length + " bytes written");
			    } else {
			        return new ProcessResult(201, "File created: "+ uri + ", "+ b.length + " bytes written");  	
			    }

       } catch (Exception e) {
	       // Internal error reported to Client.
	    	return new ProcessResult(500, "Receive processing error");
       } finally {
		   // Runs on every path, including the 500 return; close can itself throw, and that
		   // exception then leaves the method.
		   if (out != null) {
			   out.close();   
	       }
		   if (file != null) {
			   file.outputRelease();   
		   }
       }
    }
     
     
     public ProcessResult send(AbstractFileInterface ifileInterface, String uri, String rootUri, int encodeType, QueryContainer qc) throws IOException {

    	 String filePath = ifileInterface.uriToFilePath(uri, rootUri);
 		 
 		// The cast assumes the path names a file; when called from get, isDirectory has already
 		// returned false.
 		AbstractFile file = (AbstractFile) ifileInterface.getFileDir(filePath);
        
		if (encodeType == EncodeTypes.ENCODE_TEXT || encodeType == EncodeTypes.ENCODE_BINARY) {
			
			OutputStream out = ifileInterface.initiateServletOutput();
			if (encodeType == EncodeTypes.ENCODE_BINARY) {	

			   // Binary output always goes out as application/octet-stream, regardless of the
			   // file's own MIME type.
			   ifileInterface.assignServletOutputContentType("application/octet-stream");			  		

			} else {

				// Text output keeps the file's MIME type only when it is a text/ type; for example
				// "text/csv" is kept, but "image/png" is sent as "text/plain".
				ifileInterface.assignServletOutputContentType(file.getMimeType().toString().startsWith("text/") ? file.getMimeType().toString() : "text/plain");				
			}
            
			// The content length is set before the body is written; the file length is converted
			// with toInt.
			ifileInterface.assignServletOutputContentLenght(file.getFileLength().toInt());


	        InputStream in = file.getInputStream();	  
	        
	        //calculate the file download timing
	        Log.i("FileDownload", "Time : start " );
	        long startTime = System.nanoTime();
	        
	        try {
		        int read = 0;
		        byte[] bytes = new byte[1024];	        
				// Copies 1 KB at a time straight to the servlet output; a copy failure is
				// swallowed, so the method still returns DONE.
				while ((read = in.read(bytes)) != -1) {
					out.write(bytes, 0, read);
				} 
				out.flush();
	        	out.close();		
	        } catch (Exception e) { 
	        	// Ignored, e.g. when the client aborts the download
	        } finally {
	        	// Releases the file's input in every case, even when the client aborts
	        	// mid-transfer.
	        	file.inputRelease();
	        }
	        
	        long endTime = System.nanoTime();
	        // Converts nanoseconds to milliseconds; for example, 2500000 ns logs 2.
	        long duration = (endTime - startTime)/(1000000);
	        Log.i("FileDownload", "End Time :  " + duration);
	    
			try {
		        in.close();
		        
		     } catch (Exception ex) {	        	
		     }
		     		
			// Returns DONE rather than a status result, because the body has already been written
			// to the servlet output.
			return ProcessResult.DONE;
		    
	    //Binding file data to entity plugin
		} else {
			   // Any other encoding returns metadata through FileEncoder instead of the file
			   // contents.
			   return  new FileEncoder(mapContainer, ifileInterface).executeMapping(file, uri, qc);				
		}
     }
      
    
    
    /**
     * Maps one file to three properties in the default property map: name, size, and last-modified
     * time as a local time string.
     */
    class FileEncoder extends AbstractMapper {
		AbstractFileInterface fileInterface;
	
		public FileEncoder(MapContainer mapContainer, AbstractFileInterface fileInterface) {	
			    super (mapContainer);
			    this.fileInterface=fileInterface;
		}
	


    @Override
	protected ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {
		 
         AbstractFile file = (AbstractFile) ressource;
 
		 ValueMap propertyMap = FileProcessor.this.mapContainer.getDefaultPropertyMap();
         propertyMap.add("name", new Value(file.getName()));
         propertyMap.add("size", new Value(file.getFileLength()));
         propertyMap.add("modified", new Value(fileInterface.toLocalTimeString(file.getLastModified().toLong())));

         return new ProcessResult(200, "");
    }
    }



    /**
     * Builds a directory listing: an entry count in the default property map, then one table of
     * subdirectories and one of files, with each row linking to pathInfo + "/" + name.
     */
    class DirEncoder extends AbstractMapper {
    	
    	AbstractFileInterface fileInterface;
    	
		public DirEncoder(MapContainer mapContainer, AbstractFileInterface fileInterface) {	
			    super (mapContainer);
			    this.fileInterface=fileInterface;
		}
	


	@Override
	protected ProcessResult executeMapping_internal(AbstractRessource ressource, String pathInfo, QueryContainer qc) {

		AbstractDir dir = (AbstractDir) ressource;
		AbstractFileDir[] files = dir.listFiles();
		
		ValueMap propertyMap = getMapContainer().getDefaultPropertyMap();
	    // Counts every entry, including unreadable ones that are left out of both tables below.
	    propertyMap.add("nbFilesDir", new Value(files.length));	    		
		

		ValueMap filesMap = getMapContainer().addValueMap(EntityType.FILE_COLLECTION.getValue(), new String[] {"Entity", "File", "Size", "Modified" } , EntityType.FILE.getValue(), ValueMap.TABLE_ENTITY_LINK);
		ValueMap dirMap = getMapContainer().addValueMap(EntityType.FILE_FOLDER_COLLECTION.getValue(), new String[] {"Entity", "Directory", "NbFilesDir"}, EntityType.FILE_FOLDER.getValue(), ValueMap.TABLE_ENTITY_LINK);

	    for (int i = 0; i < files.length; i++) {
		    
			if (files[i] instanceof AbstractDir) {
				AbstractDir childDir = (AbstractDir) files[i];
				if (childDir.canRead()) {
		            // The third column is the child's own entry count, one level deep; for
		            // example, pathInfo "/data" and a child "logs" with 3 entries give the link
		            // "/data/logs" and the value "3".
		            dirMap.add(EntityType.FILE_FOLDER.getValue(), new Hyperlink (childDir.getName(),  pathInfo + "/" + childDir.getName()), new Value(String.valueOf(childDir.listFiles().length)));							
				}
			} else {
				AbstractFile childFile = (AbstractFile) files[i];
				if (childFile.canRead()) {																				
				   filesMap.add(EntityType.FILE.getValue(), new Hyperlink (childFile.getName(), pathInfo + "/" + childFile.getName()), new Value(childFile.getFileLength()), new Value(fileInterface.toLocalTimeString(childFile.getLastModified().toLong())));
				}
			}
		} 
	    return new ProcessResult(200, "");
    }
    }



	/**
	 * Stores one uploaded part under the directory given by uri, keeping only the base name of the
	 * client-supplied fileName.
	 */
	public ProcessResult receiveMultipart(AbstractFileInterface ifileInterface, String uri, String rootUri, String fileName) throws Exception {

		if (fileName != null) {
			// Takes the text after the last '/' or '\'; for example "C:\tmp\a.txt" becomes
			// "a.txt", and with neither separator max(-1, -1) + 1 is 0, so the name is unchanged.
			fileName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
		}
		// The base names "." and ".." would name the directory itself or its parent, so they are
		// refused along with the null and empty cases.
		if (fileName == null || fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
			return new ProcessResult(400, "Invalid file name");
		}

		String fileUri = uri + "/" + fileName;
		
		String filePath;
		// Without rootUri, uri itself is used as the directory path.
		if (rootUri != null) {	
		    filePath = ifileInterface.uriToFilePath(uri, rootUri) + ifileInterface.getFileSeparator() + fileName;
		} else {
			filePath = uri + ifileInterface.getFileSeparator() + fileName;			
		}
	    
	    boolean isExists = false;
	    if (ifileInterface.isExist(filePath)) {
        	isExists = true;
        	// Unlike receive, this deletes the old file before any upload bytes are read.
        	ifileInterface.delete(filePath);
    	} 
	    
		FileOutputStream out = null;
		AbstractFile file = null;
		try {
		   file = ifileInterface.createFile(filePath);
		   this.rxFilePath = filePath;
		   
		} catch (IOException e) {
			// Only an IOException from createFile becomes 400; other exceptions propagate to the
			// caller.
			return new ProcessResult(400, "Impossible to create file:" + fileUri);  	
	    }
	  
		try { 
	    	
	    	Log.i("FileUpload", "Write file");
	    	out = file.getOutputStream();
	    	
	        int read = 0;
	    	byte[] bytes = new byte[1024];   
	    	   	
	    	Log.i("FileUpload", "write to FileOutputStream...");
	        // Streams the request body straight to the file in 1 KB chunks instead of buffering
	        // it.
	        while ((read = ifileInterface.getServletInputStream().read(bytes)) != -1) {
	            out.write(bytes, 0, read);
	        }
	        out.flush();
	    	out.getFD().sync();
	    } catch (Exception e) {
	    	// Internal error reported to Client.
	    	return new ProcessResult(500, "Receive processing error");
	    } finally {
	    	if (out != null) {
				out.close();   
	    	}
	    	if (file != null) {
	    		file.outputRelease();  
	    	}
	    }
	    Log.i("FileUpload", "End write");

	    if (isExists) {
	        return new ProcessResult(200, "File replaced: "+ fileUri);
	    } else {
	        return new ProcessResult(201, "File created: "+ fileUri);  	
	    }
	}
	
	
	
	/**
	 * Returns true when any segment, split on '/' or '\', is exactly ".."; null gives false.
	 */
	private static boolean hasParentSegment(String path) {
		if (path == null) {
			return false;
		}
		for (String segment : path.split("[/\\\\]")) {
			if (segment.equals("..")) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Plain holder for the header fields of one multipart part; every field starts null.
	 */
	class MultiHeader {
		public String contentDisposition = null;
		public String name = null;
		public String filename = null;
		public String contentType = null;
	}
		
}
