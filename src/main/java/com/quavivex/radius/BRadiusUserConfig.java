/*
 * Mix-in vector attached to station users. It records which RADIUS roles a user holds as boolean
 * flags, plus an initialized flag. The first time it starts at steady state under a super user, it
 * grants the admin role and then marks itself initialized, so the automatic grant happens at most
 * once per user. isEnabled reports whether any role is set, and toString lists the set roles as
 * semicolon-terminated names.
 */
package com.quavivex.radius;

import javax.baja.sys.BIMixIn;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;

/**
 * RADIUS role configuration mixed into station users.
 */
@SuppressWarnings({"UnusedDeclaration", "rawtypes", "override", "unchecked"})
public class BRadiusUserConfig extends BVector implements BIMixIn{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    ////////////////////////////////////////////////////////////////
    // Property "user"
    ////////////////////////////////////////////////////////////////   
    /**
     * Slot for the <code>user</code> property.
     * @see #getUser
     * @see #setUser
     */
    public static final Property user = newProperty(0, false, null);
            
    /**
     * Get the <code>user</code> property.
     * @see #user
     */
    public boolean getUser() { return getBoolean(user); }
            
    /**
     * Set the <code>user</code> property.
     * @see #user
     */
    public void setUser(boolean v) { setBoolean(user, v, null); }
            
    ////////////////////////////////////////////////////////////////
    // Property "viewer"
    ////////////////////////////////////////////////////////////////   
    /**
     * Slot for the <code>viewer</code> property.
     * @see #getViewer
     * @see #setViewer
     */
    public static final Property viewer = newProperty(0, false, null);
            
    /**
     * Get the <code>viewer</code> property.
     * @see #viewer
     */
    public boolean getViewer() { return getBoolean(viewer); }
            
    /**
     * Set the <code>viewer</code> property.
     * @see #viewer
     */
    public void setViewer(boolean v) { setBoolean(viewer, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "rest"
    ////////////////////////////////////////////////////////////////    
    /**
     * Slot for the <code>rest</code> property.
     * @see #getRest
     * @see #setRest
     */
    public static final Property rest = newProperty(0, true, null);
            
    /**
     * Get the <code>rest</code> property.
     * @see #rest
     */
    public boolean getRest() { return getBoolean(rest); }
            
    /**
     * Set the <code>rest</code> property.
     * @see #rest
     */
    public void setRest(boolean v) { setBoolean(rest, v, null); }
    
    ////////////////////////////////////////////////////////////////
    // Property "admin"
    ////////////////////////////////////////////////////////////////   
    /**
     * Slot for the <code>admin</code> property.
     * @see #getAdmin
     * @see #setAdmin
     */
    public static final Property admin = newProperty(0, false, null);
            
    /**
     * Get the <code>admin</code> property.
     * @see #admin
     */
    public boolean getAdmin() { return getBoolean(admin); }
            
    /**
     * Set the <code>admin</code> property.
     * @see #admin
     */
    public void setAdmin(boolean v) { setBoolean(admin, v, null); }

    ////////////////////////////////////////////////////////////////
    // Property "blerd_admin"
    ////////////////////////////////////////////////////////////////   
    /**
     * Slot for the <code>blerd_admin</code> property.
     * @see #getBlerd_admin
     * @see #setBlerd_admin
     */
    public static final Property blerd_admin = newProperty(0, false, null);
            
    /**
     * Get the <code>blerd_admin</code> property.
     * @see #blerd_admin
     */
    public boolean getBlerd_admin() { return getBoolean(blerd_admin); }
            
    /**
     * Set the <code>blerd_admin</code> property.
     * @see #blerd_admin
     */
    public void setBlerd_admin(boolean v) { setBoolean(blerd_admin, v, null); }
    
    ////////////////////////////////////////////////////////////////
    // Property "blerd_facilityManager"
    ////////////////////////////////////////////////////////////////   
    /**
     * Slot for the <code>blerd_facilityManager</code> property.
     * @see #getBlerd_facilityManager
     * @see #setBlerd_facilityManager
     */
    public static final Property blerd_facilityManager = newProperty(0, false, null);
            
    /**
     * Get the <code>blerd_facilityManager</code> property.
     * @see #blerd_facilityManager
     */
    public boolean getBlerd_facilityManager() { return getBoolean(blerd_facilityManager); }
            
    /**
     * Set the <code>blerd_facilityManager</code> property.
     * @see #blerd_facilityManager
     */
    public void setBlerd_facilityManager(boolean v) { setBoolean(blerd_facilityManager, v, null); }
    
    ////////////////////////////////////////////////////////////////
    // Property "blerd_spaceOwner"
    ////////////////////////////////////////////////////////////////   
    /**
     * Slot for the <code>blerd_spaceOwner</code> property.
     * @see #getBlerd_spaceOwner
     * @see #setBlerd_spaceOwner
     */
    public static final Property blerd_spaceOwner = newProperty(0, false, null);
            
    /**
     * Get the <code>blerd_spaceOwner</code> property.
     * @see #blerd_spaceOwner
     */
    public boolean getBlerd_spaceOwner() { return getBoolean(blerd_spaceOwner); }
            
    /**
     * Set the <code>blerd_spaceOwner</code> property.
     * @see #blerd_spaceOwner
     */
    public void setBlerd_spaceOwner(boolean v) { setBoolean(blerd_spaceOwner, v, null); }
    
    ////////////////////////////////////////////////////////////////
    // Property "initialized"
    ////////////////////////////////////////////////////////////////    
    /**
     * Slot for the <code>initialized</code> property.
     * @see #getInitialized
     * @see #setInitialized
     */
    public static final Property initialized = newProperty(Flags.HIDDEN, false, null);
            
    /**
     * Get the <code>initialized</code> property.
     * @see #initialized
     */
    public boolean getInitialized() { return getBoolean(initialized); }
            
    /**
     * Set the <code>initialized</code> property.
     * @see #initialized
     */
    public void setInitialized(boolean v) { setBoolean(initialized, v, null); }

    //region Type
    @Override
    public Type getType() { return TYPE; }
    // BRadiusService enables the mix-in for this type on the station's component space, which is
    // how each user receives one.
    public static final Type TYPE = Sys.loadType(BRadiusUserConfig.class);
    //endregion Type

 @Override
 public void started() throws Exception
{
	 super.started();
	 // While the station is still loading, the grant is left to atSteadyState. When the mix-in
	 // starts after the station is already steady, the grant runs here instead.
	 if (Sys.atSteadyState()) {
         //On first initialization, super users get the admin role
         if (getInitialized() == false && ((BUser)getParent()).getPermissions().isSuperUser()) {
        	 setAdmin(true);
         }
         // initialized is set whether or not admin was granted. A user who becomes a super user
         // later is therefore not granted admin, and an admin role removed by hand is not restored
         // on a later start.
         setInitialized(true);
     }
}

 @Override
 public void atSteadyState() throws Exception
{
	 super.atSteadyState();
     // The parent is cast to BUser without a check, so any other parent throws ClassCastException.
     // If both this and started run, the initialized flag set by the first one stops a second
     // grant.
     if (getInitialized() == false && ((BUser)getParent()).getPermissions().isSuperUser()) {
    	 setAdmin(true);
     }
     setInitialized(true);
}

	@Override
	public String getDisplayNameInParent(final Context cx) {
		// A fixed label is shown under the user in place of the slot name.
		return "RadiusConfig";
	}
	
	public boolean isEnabled() {
		// rest defaults to true, so a fresh mix-in already counts as enabled. A user counts as not
		// enabled only when every role flag is cleared. A new role flag must be added here and in
		// toString to be counted and listed.
		return getUser() || getAdmin() ||  getViewer() ||
	                getRest() || getBlerd_admin() || getBlerd_facilityManager() || getBlerd_spaceOwner();
	}
	

    public String toString(final Context cx) { 
	    // Names are appended in a fixed order that differs from the slot order, and each ends with
	    // a semicolon. With the defaults the result is "Rest;". A super user after the first start
	    // gives "Admin;Rest;", and a user with no roles gives the empty string.
	    String str= getUser()?"User;":"";
		str+=getAdmin() ? "Admin;" : "";
		str+=getViewer() ? "Viewer;" : "";
		str+=getRest() ? "Rest;" : "";
		str+=getBlerd_admin() ? "BleRoomDevices_Admin;" : "";
		str+=getBlerd_facilityManager() ? "BleRoomDevices_FacilityManager;" : "";
		str+=getBlerd_spaceOwner() ? "BleRoomDevices_SpaceOwner;" : "";
		return str;
    }
}
