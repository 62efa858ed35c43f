/*
 * Base for device resources: every subclass instance is tagged with EntityType.DEVICE at
 * construction and must report its name, whether its device file exists, and its specific file
 * path info.
 */
package com.quavivex.rest.framework.ressource.device;

import com.quavivex.rest.framework.ressource.AbstractRessource;
import com.quavivex.rest.framework.ressource.EntityType;
import com.quavivex.rest.framework.ressource.Value;

/** This class represents all devices **/

public abstract class AbstractDevice extends AbstractRessource
{ 
	public AbstractDevice(){
		addAttribute(EntityType.DEVICE);
	}
	
	abstract public String getName();
	
	abstract public Value isDeviceFileExists();
	
	abstract public String getSpecificFilesPathInfo();
	

}
