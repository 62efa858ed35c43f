/*
 * Supplies a BViewPlugin with a localized title, a logo path and a Device composed of three
 * LmoGroup objects: hpu, sensor and actuator. Each group holds one Lmo wrapping a single PlugIn.
 * TYPE, lex and title are static and resolve when the class loads. The plug-ins, groups and device
 * are instance fields, created in declaration order ahead of the constructor's super.init() call,
 * so the three getters return complete values once init starts.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * This class define views to access every plugin associated with the heat pump controller.
 */

public class BEcHpuLWizard extends BViewPlugin{
  /**
   * Returns the static TYPE built by Sys.loadType for this class, shared by every instance.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEcHpuLWizard.class);
  private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";
  public BEcHpuLWizard(){
	  // Instance field initializers run before this statement, so hpu, sensor, actuator and device
	  // are already assigned when init() is reached.
	  super.init();
  }

  protected String getWizardTitle() { return title; }
  protected Device getDevice() { return device; }

  /**
   * Has to stay above title: static fields initialize in textual order, and title's initializer
   * calls lex.getText.
   */
  public static final Lexicon lex = Lexicon.make(BEcHpuLWizard.class);

  // constants
  private static final String title = lex.getText("hpul.pluginViewTitle");

  /**
   * Reads the static m_logoPath, which is not final, so a reassignment anywhere in the class would
   * change the value every instance returns.
   */
  protected String getLogoPath() { return m_logoPath; }

  /**
   * Each PlugIn takes this wizard, localized text from lex, and a literal that stays the same
   * whatever the lexicon holds.
   */
  private final PlugIn hpuPlugIn  =  new PlugIn(this, lex.getText("plugins.hpuname"), "DSHeatPumpConfiguration");
  private final PlugIn actuatorPlugIn  =  new PlugIn(this, lex.getText("plugins.actuatorname"), "DSActuatorConfiguration");
  private final PlugIn sensorPlugIn  =  new PlugIn(this, lex.getText("plugins.sensorname"), "DSSensorConfiguration");


  // LMO hpu
  private final LmoGroup hpu = new LmoGroup(this,                                          
                                           1,                                           
                                           new Lmo(	this,
                                        		1,
                                        		lex.getText("hpul.name"),
                                        		"UnitVentObject",
                                        		new PlugIn[] {              
                                        				hpuPlugIn})
                                         );
  // LMO sensor
  private final LmoGroup sensor = new LmoGroup(this,                                          
                                           6,                                           
                                           new Lmo(	this,
                                        		2,
                                        		lex.getText("sensor.name"),
                                        		"HardwareInput",
                                        		new PlugIn[] {              
                                        				sensorPlugIn})
                                         );
  // LMO actuator
  private final LmoGroup actuator = new LmoGroup(this,                                          
                                           7,                                           
                                           new Lmo(	this,
                                        		8,
                                        		lex.getText("actuator.name"),
                                        		"HardwareOutput",
                                        		new PlugIn[] {              
                                        				actuatorPlugIn})
                                         );

  /**
   * The three groups must be declared above this field, because Java rejects forward references to
   * fields in initializers. The array order hpu, sensor, actuator matches their declaration order.
   */
  private final Device device = new Device(this,
		  		new LmoGroup[] {  
		  				hpu,
		  				sensor, 
		  				actuator});
}
