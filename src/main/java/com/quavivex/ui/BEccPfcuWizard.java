/*
 * Declares a setup wizard whose Device lists three groups: a single main entry, a sensor group and
 * an actuator group, each pairing one Lmo with one plug-in. The title and logo come from static
 * fields, and the base reaches all three values through protected getters. Static fields
 * initialize in textual order, and instance fields do too, ahead of the constructor body.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * ECC PFCU Setup Wizard
 *
 */
public class BEccPfcuWizard extends BViewPlugin
{
	public Type getType()
			{  return TYPE;  }
	public static final Type TYPE = Sys.loadType( BEccPfcuWizard.class );
	
	private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";
	
    public static final Lexicon lex = Lexicon.make( BEccPfcuaWizard.class );
    
	protected String getLogoPath()
	{  return m_logoPath;  }

	/**
	 * Safe here only because lex is declared above; static fields are set in the order written.
	 */
	private static final String title = lex.getText("pfcu.pluginViewTitle");
	
	private final PlugIn pfcuPlugIn        =new PlugIn(this,   lex.getText("plugins.pfcuname"),      "DSECCPFCUConfig");
	private final PlugIn actuatorPlugIn    =new PlugIn(this,   lex.getText("plugins.actuatorname"),  "DSActuatorConfiguration");
	private final PlugIn sensorPlugIn      =new PlugIn(this,   lex.getText("plugins.sensorname"),    "DSSensorConfiguration");

	private final LmoGroup pfcu       =new LmoGroup(this, 1, new Lmo(this, 1,lex.getText("pfcu.name"),     "FanCoilObject",        new PlugIn[]{pfcuPlugIn}));
	private final LmoGroup sensor     =new LmoGroup(this, 6, new Lmo(this, 2,lex.getText("sensor1.name"),  "HwInput",                  new PlugIn[]{sensorPlugIn}));
	/**
	 * The actuator entry's 8 equals the sensor entry's 2 plus the sensor group's 6, the same sum
	 * every wizard here with both groups shows, so check all three numbers together when editing
	 * one.
	 */
	private final LmoGroup actuator   =new LmoGroup(this, 8, new Lmo(this, 8,lex.getText("actuator1.name"),"HwOutput",                 new PlugIn[]{actuatorPlugIn}));
	
	private final Device device       =new Device(this, new LmoGroup[]{pfcu,sensor,actuator});
	
	public BEccPfcuWizard()
	{
		super.init();
	}
	
	protected String getWizardTitle()
	{  return title;  }

	protected Device getDevice()
	{  return device;  }

}
