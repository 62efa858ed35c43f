/*
 * Maps a request path to the ressource class that should serve it, plus the argument its
 * constructor needs, and returns both as a UriParserResult. parse compares the path, prefixed with
 * "/api", against fixed forms built from the configured servlet name and URI prefix, and checks
 * SupportedServices before answering for files, info or network trees. Network-tree paths are
 * walked segment by segment by parseNetworkTree, which records names into a NetworkTreeElements
 * and advances its expected entity type. Whatever remains after a device name goes to
 * parseBacnetDevice. A path that matches nothing, or names an unsupported service, ends in a 404
 * UriFormatException.
 */
package com.quavivex.rest.framework.uri;

import com.quavivex.rest.framework.ressource.AbstractInfo;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.ModelParameters;
import com.quavivex.rest.framework.ressource.ModelUtil;
import com.quavivex.rest.framework.ressource.Root;
import com.quavivex.rest.framework.ressource.Service;
import com.quavivex.rest.framework.ressource.ServletBase;
import com.quavivex.rest.framework.ressource.ServletVersion;
import com.quavivex.rest.framework.ressource.SupportedServices;
import com.quavivex.rest.framework.ressource.device.indirect.AbstractDeviceProxy;
import com.quavivex.rest.framework.ressource.device.indirect.AbstractIndirectBacnetDevice;
import com.quavivex.rest.framework.ressource.file.FilePathRessource;
import com.quavivex.rest.framework.ressource.networkTree.AbstractDatabaseProtocol;
import com.quavivex.rest.framework.ressource.networkTree.AbstractDatabaseProtocols;
import com.quavivex.rest.framework.ressource.networkTree.AbstractDevices;
import com.quavivex.rest.framework.ressource.networkTree.AbstractFolder;
import com.quavivex.rest.framework.ressource.networkTree.AbstractFolders;
import com.quavivex.rest.framework.ressource.networkTree.AbstractNetwork;
import com.quavivex.rest.framework.ressource.networkTree.AbstractNetworkTree;
import com.quavivex.rest.framework.ressource.networkTree.AbstractNetworkTrees;
import com.quavivex.rest.framework.ressource.networkTree.AbstractNetworks;

import java.security.Principal;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * The URI parser decides which ressource is being requested based on a
 * HttpServletRequest
 * 
 * 
 */
public class UriParser
{
    /**
     * Creates a parser for the given request
     */
    public UriParser(HttpServletRequest request)
    {
        // The request is kept for its path info, and its user principal is handed to every result.
        this.request = request;
        user = request.getUserPrincipal();
    }

    /**
     * Resolves the requested ressource from the HttpServletRequest
     * 
     * @return The parser result containing the type of ressource and argument
     * @throws UriFormatException
     */
    public UriParserResult parse() throws UriFormatException
    {
    	// Null path info becomes "/api" alone, so a request without path info is still compared
    	// instead of failing.
    	String pathInfo="/api"+(request.getPathInfo()==null?"":request.getPathInfo());
    	
        // Exact equality only; a trailing slash makes these checks fail and the path falls through
        // to the later branches.
        if(pathInfo.equals("/"+ModelParameters.getServletName()))
        {
            return new UriParserResult(user,ServletBase.class);
        }
        
        String prefix=ModelParameters.getUriPrefix();
        
        // Checked before the prefix itself, so this parent form of the prefix resolves to
        // ServletVersion.
        if(pathInfo.equals(ModelUtil.parentUri(prefix,1)))
        {
            return new UriParserResult(user,ServletVersion.class);
        }
        
        if(pathInfo.equals(prefix))
        {
            return new UriParserResult(user,Root.class);
        }
                
        // Any path under the files segment goes to FilePathRessource with the full path; if the
        // file service is off, the else-if chain skips the other branches and the 404 below is
        // thrown.
        if(pathInfo.startsWith(prefix+"/files"))
        {
            if(SupportedServices.includes(Service.FILE_REPOSITORY))
            {
                return new UriParserResult(user,FilePathRessource.class,new FilePathRessource.CreateArgument(pathInfo));
            }
        }
        else if(pathInfo.equals(prefix+"/info")||pathInfo.startsWith(prefix+"/info/"))
        {
            // Both "info" and anything under "info/" go to AbstractInfo; a segment such as "infox"
            // matches neither form.
            if(SupportedServices.includes(Service.INFO))
            {
                return new UriParserResult(user,AbstractInfo.class);
            }
        }
        else if(pathInfo.equals(prefix+"/"+URI_NETWORKTREES)||pathInfo.equals(prefix+"/"+URI_NETWORKTREES+"/"))
        {
            // The bare collection, with or without a trailing slash, gets the user itself as
            // constructor argument.
            if(SupportedServices.includes(Service.NETWORK_TREES))
            {
                return new UriParserResult(user,AbstractNetworkTrees.class,user);
            }
        }
        else if(pathInfo.startsWith(prefix+"/"+URI_NETWORKTREES+"/"))
        {
            if(SupportedServices.includes(Service.NETWORK_TREES))
            {
            	//Skip the tokens up to and including network-trees
                StringTokenizer uriTokenizer=new StringTokenizer(pathInfo,"/");
                // Four tokens are dropped, the last meant to be network-trees, so the walk lines
                // up only when the prefix splits into exactly three slash-separated segments;
                // StringTokenizer skips empty segments, so doubled slashes collapse.
                uriTokenizer.nextToken();
                uriTokenizer.nextToken();
                uriTokenizer.nextToken();
                uriTokenizer.nextToken();
            	
            	NetworkTreeElements treeElements=parseNetworkTree(uriTokenizer,new NetworkTreeElements());
            	// With no tokens left, the walk ended on a collection or named element and set its
            	// result; tokens left with no result mean the walk stopped at a device name and
            	// the rest describes something inside that device.
            	if(!uriTokenizer.hasMoreTokens())
            	{
            		return treeElements.getUriParseResult();
            	}
            	else
            	{
            		if(treeElements.getUriParseResult()!=null)
            		{
            			return treeElements.getUriParseResult();
            		}
            		else
            		{
            			// For example ".../devices/D/objects/1" stops at device D with "objects"
            			// and "1" still unread.
            			return parseBacnetDevice(uriTokenizer,treeElements);
            		}
            	}
            }
        }
        
        throw new UriFormatException(404,"Invalid URI: "+pathInfo);
    }
    
	/**
	 * The first unread token picks the kind of device ressource, and the rest is joined into a
	 * slash-led path: tokens "objects", "1", "2" give child "objects" and path "/1/2". A child
	 * equal to the servlet name routes to AbstractDeviceProxy; any other child goes to
	 * AbstractIndirectBacnetDevice with the tree, protocol and folder context.
	 */
	private UriParserResult parseBacnetDevice(StringTokenizer uriTokenizer,NetworkTreeElements treeElements) throws UriFormatException
	{
		String deviceChild="";
		String devicePath="";
		if(uriTokenizer.hasMoreTokens())
		{
			deviceChild=uriTokenizer.nextToken();
			while(uriTokenizer.hasMoreTokens())
			{
				devicePath+="/"+uriTokenizer.nextToken();
			}
		}
		
		if(deviceChild.equals(ModelParameters.getServletName()))
		{
			// The proxy gets the whole request path rebuilt with "/api", not only the trimmed
			// device path.
			Object arg=new AbstractDeviceProxy.CreateArgument(treeElements.getNetworkName(),treeElements.getFolderPath(),treeElements.getDeviceName(),deviceChild,devicePath,"/api"+request.getPathInfo(),user);
			return new UriParserResult(user,AbstractDeviceProxy.class,arg);
		}
		else
		{
			Object arg=new AbstractIndirectBacnetDevice.CreateArgument(treeElements.getTreeName(),treeElements.getDatabaseName(), treeElements.getNetworkName(),
				treeElements.getFolderPath(),treeElements.getDeviceName(),deviceChild,devicePath,user);
			return new UriParserResult(user,AbstractIndirectBacnetDevice.class,arg);
		}
	}
	
	/**
	 * Consumes tokens in a fixed order: tree, "protocols", protocol name, "networks", network
	 * name, then any run of "folders"/name pairs and finally "devices" with an optional device
	 * name. Each block handles one step: if the path ends there it stores the matching result and
	 * returns, otherwise it advances currentEntityType and reads the next token for the following
	 * block. For example "T/protocols/P/networks/N" ends in the DEVICE_NETWORK block with an
	 * AbstractNetwork result for tree T, protocol P and network N. A literal segment in the wrong
	 * place throws a 404 naming that token.
	 */
	private NetworkTreeElements parseNetworkTree(StringTokenizer uriTokenizer, NetworkTreeElements treeElements) throws UriFormatException {
		if(!uriTokenizer.hasMoreTokens())
		{
			return treeElements;
		}
		
		String token=uriTokenizer.nextToken();
		// These checks fall through in sequence rather than forming an if-else chain, because each
		// block sets the type the next one tests.
		if(treeElements.getCurrentEntityType().equals(EntityType.NETWORK_TREE))
		{
			String treeName=token;
			treeElements.setTreeName(treeName);
			if(!uriTokenizer.hasMoreTokens())
			{
				Object arg=new AbstractNetworkTree.CreateArgument(treeName,user);
				treeElements.setUriParseResult(new UriParserResult(user,AbstractNetworkTree.class,arg));
				return treeElements;
			}
			else
			{
				treeElements.setCurrentEntityType(EntityType.PROTOCOL_COLLECTION);
				token=uriTokenizer.nextToken();
			}
		}			
		
		if(treeElements.getCurrentEntityType().equals(EntityType.PROTOCOL_COLLECTION))
		{
			if(!token.equals(URI_PROTOCOLS))
			{
				throw new UriFormatException(404, "Invalid URI, wrong token:"+token);
			}
			if(!uriTokenizer.hasMoreTokens())
			{
				Object arg=new AbstractDatabaseProtocols.CreateArgument(treeElements.getTreeName(),user);
				treeElements.setUriParseResult(new UriParserResult(user,AbstractDatabaseProtocols.class,arg));
				return treeElements;
			}
			else
			{
				treeElements.setCurrentEntityType(EntityType.PROTOCOL);
				token=uriTokenizer.nextToken();
			}
		}
		
		if(treeElements.getCurrentEntityType().equals(EntityType.PROTOCOL))
		{
			String protocolName=token;
			// The protocol segment is stored as the database name and passed as such to every
			// deeper create argument.
			treeElements.setDatabaseName(protocolName);
			if(!uriTokenizer.hasMoreTokens())
			{
				Object arg=new AbstractDatabaseProtocol.CreateArgument(treeElements.getTreeName(),protocolName,user);
				treeElements.setUriParseResult(new UriParserResult(user,AbstractDatabaseProtocol.class,arg));
				return treeElements;
			}
			else
			{
				treeElements.setCurrentEntityType(EntityType.DEVICE_NETWORK_COLLECTION);
				token=uriTokenizer.nextToken();
			}
		}			
		
		if(treeElements.getCurrentEntityType().equals(EntityType.DEVICE_NETWORK_COLLECTION))
		{
			if(!token.equals(URI_NETWORKS))
			{
				throw new UriFormatException(404, "Invalid URI, wrong token:"+token);
			}
			if(!uriTokenizer.hasMoreTokens())
			{
				Object arg=new AbstractNetworks.CreateArgument(treeElements.getTreeName(),treeElements.getDatabaseName(),user);
				treeElements.setUriParseResult(new UriParserResult(user,AbstractNetworks.class,arg));
				return treeElements;
			}
			else
			{
				treeElements.setCurrentEntityType(EntityType.DEVICE_NETWORK);
				token=uriTokenizer.nextToken();
			}
		}			
		
		if(treeElements.getCurrentEntityType().equals(EntityType.DEVICE_NETWORK))
		{
			String networkName=token;
			treeElements.setNetworkName(networkName);
			
			if(!uriTokenizer.hasMoreTokens())
			{
				Object arg=new AbstractNetwork.CreateArgument(treeElements.getTreeName(),treeElements.getDatabaseName(),networkName,user);
				treeElements.setUriParseResult(new UriParserResult(user,AbstractNetwork.class,arg));
				return treeElements;
			}
			else
			{
				treeElements.setCurrentEntityType(EntityType.DEVICE_FOLDER_COLLECTION);
				token=uriTokenizer.nextToken();
			}
		}			
		
		// Entered on the first pass or when recursion resumes after a folder, since the folder
		// branch leaves the type at DEVICE_FOLDER_COLLECTION.
		if(treeElements.getCurrentEntityType().equals(EntityType.DEVICE_FOLDER_COLLECTION))
		{
			if(token.equals(URI_FOLDERS))
			{
				if(!uriTokenizer.hasMoreTokens())
				{
					// "folders" as the last segment lists the folders at the current folder path,
					// which is empty at the network level.
					Object arg=new AbstractFolders.CreateArgument(treeElements.getTreeName(),treeElements.getDatabaseName(),treeElements.getNetworkName(),treeElements.getFolderPath(),user);
					treeElements.setUriParseResult(new UriParserResult(user,AbstractFolders.class,arg));
					return treeElements;
				}
				String folderName=uriTokenizer.nextToken();
				treeElements.addFolder(folderName);
				
				// A folder followed by more tokens does not end here; the recursion below reads
				// the next "folders" or "devices", so "folders/A/folders/B/devices" lists devices
				// with folder path "A/B".
				if(!uriTokenizer.hasMoreTokens())
				{
					treeElements.setCurrentEntityType(EntityType.DEVICE_FOLDER);
					Object arg=new AbstractFolder.CreateArgument(treeElements.getTreeName(),
							treeElements.getDatabaseName(),treeElements.getNetworkName(),treeElements.getFolderPath(),folderName,user);
					
					treeElements.setUriParseResult(new UriParserResult(user,AbstractFolder.class,arg));
					return treeElements;
				}
			}
			else if(token.equals(URI_DEVICES))
			{			
				if(!uriTokenizer.hasMoreTokens())
				{
					treeElements.setCurrentEntityType(EntityType.DEVICE_COLLECTION);
					Object arg=new AbstractDevices.CreateArgument(treeElements.getTreeName(),treeElements.getDatabaseName(),treeElements.getNetworkName(),treeElements.getFolderPath(),user);
					treeElements.setUriParseResult(new UriParserResult(user,AbstractDevices.class,arg));
					return treeElements;
				}
				else
				{
					treeElements.setCurrentEntityType(EntityType.DEVICE);
					String deviceName=uriTokenizer.nextToken();
					treeElements.setDeviceName(deviceName);
					// With tokens still after the device name, no result is set, which tells parse
					// to hand the rest to parseBacnetDevice.
					if(!uriTokenizer.hasMoreTokens())
					{
						Object arg=new AbstractIndirectBacnetDevice.CreateArgument(treeElements.getTreeName(),
								treeElements.getDatabaseName(),treeElements.getNetworkName(),treeElements.getFolderPath(),treeElements.getDeviceName(),"","",user);
						treeElements.setUriParseResult(new UriParserResult(user,AbstractIndirectBacnetDevice.class,arg));
					}
					return treeElements;
				}										
			}
			else
			{
				throw new UriFormatException(404, "Invalid URI, wrong token:"+token);
			}

			return parseNetworkTree(uriTokenizer,treeElements);
		}
		
		// Reached only if currentEntityType holds a value that none of the blocks above handles.
		throw new UriFormatException(404, "Invalid URI");
	}	
    
    private HttpServletRequest request;
    
    private Principal user;
    
    /**
     * Literal path segments; parseNetworkTree matches them exactly and case-sensitively.
     */
    public static final String URI_NETWORKTREES="network-trees";
    
    public static final String URI_PROTOCOLS="protocols";

    public static final String URI_NETWORKS="networks";
    
    public static final String URI_FOLDERS="folders";
    
    public static final String URI_DEVICES="devices";
}
