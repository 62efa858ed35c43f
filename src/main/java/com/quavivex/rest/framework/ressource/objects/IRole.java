/*
 * Contract for a role with an integer id and a name.
 */
package com.quavivex.rest.framework.ressource.objects;

public interface IRole {

	public int getId();
	public void setId(int id);
	
	public String getName();
	public void setName(String name);
	
}
