/*
 * Gives a BViewPlugin a localized title, a logo path and a Device assembled from three LmoGroup
 * objects: rtu, sensor and actuator. Each group contains one Lmo bound to a single PlugIn. TYPE,
 * lex and title are static and set when the class loads. The plug-ins, groups and device are
 * per-instance fields, built in declaration order before super.init() runs in the constructor, so
 * getDevice() already yields the full device during and after that call.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * This class define views to access every plugin associated with the roof top controller.
 */

public class BEcRtuLWizard extends BViewPlugin{
  /**
   * Returns the static TYPE from Sys.loadType, which is the same object for all instances.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEcRtuLWizard.class);
  private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";
  public BEcRtuLWizard(){
	  // The field initializers for the plug-ins, groups and device have already run, so init()
	  // finds device fully built.
	  super.init();
  }

  protected String getWizardTitle() { return title; }
  protected Device getDevice() { return device; }
  protected String getLogoPath() { return m_logoPath ; }

  /**
   * Kept above title because title's static initializer reads lex, and static fields initialize in
   * source order.
   */
  public static final Lexicon lex = Lexicon.make(BEcRtuLWizard.class);

  // constants
  private static final String title = lex.getText("rtul.pluginViewTitle");

  /**
   * The label argument varies with the lexicon through lex.getText. The third argument is a
   * constant literal, and each PlugIn here goes to exactly one Lmo.
   */
  private final PlugIn rtuPlugIn  =  new PlugIn(this, lex.getText("plugins.rtuname"), "DSRoofTopConfiguration");
  private final PlugIn actuatorPlugIn  =  new PlugIn(this, lex.getText("plugins.actuatorname"), "DSActuatorConfiguration");
  private final PlugIn sensorPlugIn  =  new PlugIn(this, lex.getText("plugins.sensorname"), "DSSensorConfiguration");


  // LMO rtu
  private final LmoGroup rtu = new LmoGroup(this,                                          
                                           1,                                           
                                           new Lmo(	this,
                                        		1,
                                        		lex.getText("rtul.name"),
                                        		"RoofTopObject",
                                        		new PlugIn[] {              
                                        				rtuPlugIn})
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
   * Can reference rtu, sensor and actuator only because they are declared above it, since Java
   * disallows forward references in initializers. The array order rtu, sensor, actuator matches
   * their declaration order.
   */
  private final Device device = new Device(this,
		  		new LmoGroup[] {  
		  				rtu,
		  				sensor, 
		  				actuator});
}
