/*
 * Builds a setup wizard with a Device of two groups, a node entry and a sensor group, each with
 * one Lmo linked to one plug-in; no actuator group is built. The static title and logo path and
 * the device reach the BViewPlugin base through protected getters.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * ECCR520
 * 
 */
public class BEccRio520Wizard extends BViewPlugin
{
	private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";
	
	    public static final Lexicon lex = Lexicon.make( BEccRio520Wizard.class );
	
	public BEccRio520Wizard()
	{
		// By now every field initializer has run, so device is ready when init uses it.
		super.init();
	}

	public Type getType()   { return TYPE; }
	
	public static final Type TYPE = Sys.loadType( BEccRio520Wizard.class );
	
	protected String getWizardTitle()
	{  return title;  }
	
	protected Device getDevice()
	{  return device;  }
	
	protected String getLogoPath()
	{  return m_logoPath;  }	
	
	private static final String title = lex.getText("rio520.pluginViewTitle");
	
	private final PlugIn rioPlugIn    =new PlugIn(this, lex.getText("plugins.rioname"),      "DSRemoteIOConfig");                     
	private final PlugIn sensorPlugIn      =new PlugIn(this, lex.getText("plugins.sensorname"),    "DSSensorConfiguration");                                

	private final LmoGroup rio        =new LmoGroup(this, 1, new Lmo(this, 0,lex.getText("rio520.name"), "NodeObject",   new PlugIn[]{rioPlugIn}));
	/**
	 * The sensor group is built with 16 around an entry numbered 1; with no actuator group, the
	 * Device array below holds just two groups.
	 */
	private final LmoGroup sensor     =new LmoGroup(this, 16, new Lmo(this, 1,lex.getText("sensor1.name"),  "HwInput",        new PlugIn[]{sensorPlugIn}));
	
	private final Device device       =new Device(this, new LmoGroup[]{rio,sensor});
}
