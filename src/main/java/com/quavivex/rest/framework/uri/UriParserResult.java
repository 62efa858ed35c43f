/*
 * Immutable pairing of a ressource class, its constructor argument and the requesting user, passed
 * from UriParser to AbstractUriRouter.
 */
package com.quavivex.rest.framework.uri;

import java.security.Principal;

public class UriParserResult
{
    private Class ressourceClass;
    
    private Object argument;
    
    private Principal user;
    
    public UriParserResult(Principal user,Class ressourceClass,Object argument)
    {
        this.ressourceClass=ressourceClass;
        this.argument=argument;
        this.user=user;
    }
    
    /**
     * A null argument here makes AbstractUriRouter use the class's no-arg constructor.
     */
    public UriParserResult(Principal user,Class ressourceClass)
    {
        this(user,ressourceClass,null);
    }
    
    public Class getRessourceClass()
    {
        return ressourceClass;
    }
    
    public Principal getUser()
    {
        return user;
    }
    
    public Object getArgument()
    {
        return argument;
    }
}
