/*
 * Builds a setup wizard for a node entry plus a sensor group and an actuator group, each holding
 * one Lmo tied to one plug-in. The groups go into a Device in that order, returned by getDevice
 * together with the static title and logo path for the BViewPlugin base.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * ECCR401
 * 
 */
public class BEccRio401Wizard extends BViewPlugin
{
	private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";
	
	    public static final Lexicon lex = Lexicon.make( BEccRio301Wizard.class );
	
	public BEccRio401Wizard()
	{
		// Field initializers have finished before this call, so rio, sensor, actuator and device
		// are all non-null.
		super.init();
	}

	public Type getType()   { return TYPE; }
	
	public static final Type TYPE = Sys.loadType( BEccRio401Wizard.class );
	
	protected String getWizardTitle()
	{  return title;  }
	
	protected Device getDevice()
	{  return device;  }
	
	protected String getLogoPath()
	{  return m_logoPath;  }	
	
	/**
	 * Relies on lex being declared above, since static initializers run in the order written.
	 */
	private static final String title = lex.getText("rio401.pluginViewTitle");
	
	private final PlugIn rioPlugIn    =new PlugIn(this, lex.getText("plugins.rioname"),      "DSRemoteIOConfig");
	private final PlugIn actuatorPlugIn    =new PlugIn(this, lex.getText("plugins.actuatorname"),  "DSActuatorConfiguration");                                
	private final PlugIn sensorPlugIn      =new PlugIn(this, lex.getText("plugins.sensorname"),    "DSSensorConfiguration");                                

	private final LmoGroup rio        =new LmoGroup(this, 1, new Lmo(this, 0,lex.getText("rio401.name"), "NodeObject",   new PlugIn[]{rioPlugIn}));
	private final LmoGroup sensor     =new LmoGroup(this, 12, new Lmo(this, 1,lex.getText("sensor1.name"),  "HwInput",        new PlugIn[]{sensorPlugIn}));
	/**
	 * 13 is the sensor entry's 1 plus the sensor group's 12, the same relation the other wizards
	 * keep between these numbers.
	 */
	private final LmoGroup actuator   =new LmoGroup(this, 12, new Lmo(this, 13,lex.getText("actuator1.name"),"HwOutput",       new PlugIn[]{actuatorPlugIn}));
	
	private final Device device       =new Device(this, new LmoGroup[]{rio,sensor,actuator});
}
