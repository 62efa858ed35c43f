/*
 * Turns a parser result into a live ressource instance by reflection and hands it to the subclass
 * for child mapping. Abstract ressource classes are replaced by a concrete class registered in
 * concreteRessourceMap, so the parser can name abstract types while each deployment supplies the
 * implementations.
 */
package com.quavivex.rest.framework.uri;

import com.quavivex.rest.framework.ressource.AbstractRessource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.HashMap;

public abstract class  AbstractUriRouter {
	public AbstractRessource getRessource(UriParserResult uriParserResult) throws UriFormatException, Throwable
	{
		Class keyClass=uriParserResult.getRessourceClass();
		Class concreteClass=null;
		
		// An abstract key class must have an entry in the map before it can be resolved here.
		if(Modifier.isAbstract(keyClass.getModifiers()))
		{
			concreteClass=getConcreteRessourceMap().get(keyClass);
		}
		else
		{
			concreteClass=keyClass;
		}
		
		AbstractRessource concreteRessource=null;
		
		Object arg=uriParserResult.getArgument();
		try
		{		
		    // No argument means the public no-arg constructor is used; otherwise the class needs a
		    // public constructor declared with exactly one Object parameter.
		    if(arg==null)
		    {
		        concreteRessource=(AbstractRessource)concreteClass.newInstance();
		    }
		    else
		    {
		        Constructor constructor=concreteClass.getConstructor(Object.class);
		        concreteRessource=(AbstractRessource)constructor.newInstance(uriParserResult.getArgument());
		    }
		}
		catch(InvocationTargetException e)
		{
		    // Unwrapping the cause lets a UriFormatException thrown inside a constructor reach the
		    // caller as itself, keeping its HTTP code.
		    if(e.getCause() instanceof UriFormatException)
		    {
		        throw (UriFormatException)e.getCause();
		    }
		    else
		    {
		        throw e.getCause();
		    }
		}
		
		return mapChildRessource(concreteRessource);
	}
	
	protected abstract AbstractRessource mapChildRessource(AbstractRessource ressource);
	
	/**
	 * Returns the live map, so concrete classes are registered by putting entries into it.
	 */
	public HashMap<Class,Class> getConcreteRessourceMap()
	{
		return concreteRessourceMap;
	}
	
	private HashMap<Class,Class> concreteRessourceMap=new HashMap<Class,Class>();
}
