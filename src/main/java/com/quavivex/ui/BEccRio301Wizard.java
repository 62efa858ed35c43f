/*
 * Builds a setup wizard for a node entry plus sensor and actuator groups, each group holding one
 * Lmo tied to one plug-in. The three groups are packed into a Device in that order and returned by
 * getDevice. The title and logo path are static and go with it to the BViewPlugin base.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * ECC 301
 * 
 */
public class BEccRio301Wizard extends BViewPlugin
{
	private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";
	
	    public static final Lexicon lex = Lexicon.make( BEccRio301Wizard.class );
	
	public BEccRio301Wizard()
	{
		// Runs after the implicit super() and all field initializers, so the device returned by
		// getDevice is complete here.
		super.init();
	}

	public Type getType()   { return TYPE; }
	
	public static final Type TYPE = Sys.loadType( BEccRio301Wizard.class );
	
	protected String getWizardTitle()
	{  return title;  }
	
	protected Device getDevice()
	{  return device;  }
	
	protected String getLogoPath()
	{  return m_logoPath;  }	
	
	/**
	 * lex is declared above and static fields initialize in textual order, so it is not null at
	 * this lookup.
	 */
	private static final String title = lex.getText("rio301.pluginViewTitle");
	
	private final PlugIn rioPlugIn    =new PlugIn(this, lex.getText("plugins.rioname"),      "DSRemoteIOConfig");
	private final PlugIn actuatorPlugIn    =new PlugIn(this, lex.getText("plugins.actuatorname"),  "DSActuatorConfiguration");                                
	private final PlugIn sensorPlugIn      =new PlugIn(this, lex.getText("plugins.sensorname"),    "DSSensorConfiguration");                                

	private final LmoGroup rio        =new LmoGroup(this, 1, new Lmo(this, 0,lex.getText("rio301.name"), "NodeObject",   new PlugIn[]{rioPlugIn}));
	private final LmoGroup sensor     =new LmoGroup(this, 8, new Lmo(this, 1,lex.getText("sensor1.name"),  "HwInput",        new PlugIn[]{sensorPlugIn}));
	/**
	 * The actuator entry's 9 equals the sensor entry's 1 plus the sensor group's 8, a sum found in
	 * every wizard here with both groups; edit the three numbers together.
	 */
	private final LmoGroup actuator   =new LmoGroup(this, 8, new Lmo(this, 9,lex.getText("actuator1.name"),"HwOutput",       new PlugIn[]{actuatorPlugIn}));
	
	private final Device device       =new Device(this, new LmoGroup[]{rio,sensor,actuator});
}
