/*
 * Contract for a user account: id, username, status flag, password, roles and welcome page.
 */
package com.quavivex.rest.framework.ressource.objects;

public interface IUser {
	
	public int getId();
	public void setId(int id);
	
	public String getUsername();
	public void setUsername(String username);
	
	public boolean getStatus();
	public void setStatus(boolean status);
	
	public String getPassword();
	public void setPassword(String password);
	
	public IRole[] getRoles();
	/**
	 * Role ids are returned as longs, although IRole.getId returns an int.
	 */
	public long[] getRolesIds();
	public void setRoles(IRole[] roles);
	
	public String getWelcomePage();
	public void setWelcomePage(String welcomePage);

}
