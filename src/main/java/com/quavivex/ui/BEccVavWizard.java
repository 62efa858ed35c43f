/*
 * Defines a setup wizard whose Device holds a main entry, a sensor group and an actuator group,
 * each pairing one Lmo with one plug-in. The groups are packed in that order and returned by
 * getDevice. The static title and logo path are returned by the other two protected getters for
 * the BViewPlugin base.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * ECC VAV Setup Wizard
 * 
 */
public class BEccVavWizard extends BViewPlugin
{
	private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";
	
    public static final Lexicon lex = Lexicon.make( BEccVavWizard.class );

	public BEccVavWizard()
	{
		// Called after the field initializers below have built the plug-ins, groups and device, so
		// none of them is null here.
		super.init();
	}

	public Type getType()   { return TYPE; }
	
	public static final Type TYPE = Sys.loadType( BEccVavWizard.class );
	
	protected String getWizardTitle()
	{  return title;  }
	
	protected Device getDevice()
	{  return device;  }
	
	protected String getLogoPath()
	{  return m_logoPath;  }	


	/**
	 * lex must stay above this line, because static fields are initialized top to bottom.
	 */
	private static final String title = lex.getText("vav2.pluginViewTitle");

	private final PlugIn vav2Plugin     =new PlugIn(this,   lex.getText("plugins.vav2name"),"DSECCVAVConfig");
	private final PlugIn actuatorPlugin =new PlugIn(this,   lex.getText("plugins.actuatorname"),    "DSActuatorConfiguration");
    private final PlugIn sensorPlugin   =new PlugIn(this,   lex.getText("plugins.sensorname"),  "DSSensorConfiguration");

    private final LmoGroup vav2             =new LmoGroup(this, 1, new Lmo(this, 1,lex.getText("vav2.name"),    "VavObject",   new PlugIn[]{vav2Plugin}));    
    private final LmoGroup sensor       =new LmoGroup(this, 4,         new Lmo(this, 2,lex.getText("sensor1.name"),  "HwInput",     new PlugIn[]{sensorPlugin}));
	/**
	 * The actuator entry's 6 equals the sensor entry's 2 plus the sensor group's 4, the sum the
	 * other wizards here also keep; change these numbers together.
	 */
	private final LmoGroup actuator     =new LmoGroup(this, 6,         new Lmo(this, 6,lex.getText("actuator1.name"),"HwOutput",    new PlugIn[]{actuatorPlugin}));
	    
    private final Device device         =new Device(this, new LmoGroup[]{vav2,sensor,actuator});
}
