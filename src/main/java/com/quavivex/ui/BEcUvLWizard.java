/*
 * Builds a setup wizard from fixed data: three PlugIn objects, each wrapped in an Lmo inside its
 * own LmoGroup, and one Device listing the groups as uv, sensor, actuator. getDevice exposes that
 * Device to the BViewPlugin base, together with the lexicon title and the logo path.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * UV Setup Wizard
 *
 */
public class BEcUvLWizard extends BViewPlugin
{
	private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";
	
	    public static final Lexicon lex = Lexicon.make( BEcUvLWizard.class );
	
	public BEcUvLWizard()
	{
		// By this point the implicit super() call and every field initializer below have run, so
		// init sees the finished device.
		super.init();
	}
	
	public Type getType()        { return TYPE; }
	
	public static final Type TYPE = Sys.loadType( BEcUvLWizard.class );
	
	protected String getWizardTitle()
	{  return title;  }

	protected Device getDevice()
	{  return device;  }
	
	protected String getLogoPath()
	{  return m_logoPath;  }

	/**
	 * Static initializers run top to bottom, so lex, declared above, is already set here; moving
	 * this line above lex would call getText on null during class loading.
	 */
	private static final String title = lex.getText("uvl.pluginViewTitle");
	
	private final PlugIn uvPlugIn        =new PlugIn(this, lex.getText("plugins.uvname"), "DSUnitVentilatorCFG");
	private final PlugIn actuatorPlugIn  =new PlugIn(this, lex.getText("plugins.actuatorname"), "DSActuatorConfiguration");
	private final PlugIn sensorPlugIn    =new PlugIn(this, lex.getText("plugins.sensorname"), "DSSensorConfiguration");

	private final LmoGroup uv       =new LmoGroup(this, 1, new Lmo(this, 1,lex.getText("uvl.name"),    "UnitVentObject",        new PlugIn[]{uvPlugIn}));
	private final LmoGroup sensor   =new LmoGroup(this, 6, new Lmo(this, 2,lex.getText("sensor.name"),  "HardwareInput",   new PlugIn[]{sensorPlugIn}));
	private final LmoGroup actuator =new LmoGroup(this, 7, new Lmo(this, 8,lex.getText("actuator.name"),"HardwareOutput",     new PlugIn[]{actuatorPlugIn}));
	
	private final Device device       =new Device(this, new LmoGroup[]{uv,sensor,actuator});
}
