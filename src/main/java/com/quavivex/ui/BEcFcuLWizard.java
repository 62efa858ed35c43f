/*
 * Fills a BViewPlugin with a localized title, a logo path and a Device built from three LmoGroup
 * objects: fcu, sensor and actuator. Each group wraps a single Lmo that carries one PlugIn. Static
 * members (TYPE, lex, title) resolve once, when the class loads. The PlugIn, LmoGroup and Device
 * fields are created per instance in declaration order, before super.init() runs in the
 * constructor, so getDevice() never returns a half-built device after construction.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * This class define views to access every plugin associated with the fan coil controller.
 */

public class BEcFcuLWizard extends BViewPlugin{
  /**
   * Hands back the shared static TYPE that Sys.loadType built for this class, so every instance
   * reports the same Type.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEcFcuLWizard.class);
  private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";
  public BEcFcuLWizard(){
	  // Field initializers run right after the implicit superclass constructor and before this
	  // call, so device, fcu, sensor and actuator already exist here.
	  super.init();
  }

  protected String getWizardTitle() { return title; }
  protected Device getDevice() { return device; }
  protected String getLogoPath() { return m_logoPath ; }

  /**
   * Declared before title, because static initializers execute top to bottom and title's
   * initializer reads lex.
   */
  public static final Lexicon lex = Lexicon.make(BEcFcuLWizard.class);

  // constants
  private static final String title = lex.getText("fcul.pluginViewTitle");

  /**
   * Labels come from lex and so follow the lexicon. The third constructor argument is a fixed
   * literal, and the three PlugIn objects here are each used by exactly one Lmo below.
   */
  private final PlugIn fcuPlugIn  =  new PlugIn(this, lex.getText("plugins.fcuname"), "DSFancoilConfiguration");
  private final PlugIn actuatorPlugIn  =  new PlugIn(this, lex.getText("plugins.actuatorname"), "DSActuatorConfiguration");
  private final PlugIn sensorPlugIn  =  new PlugIn(this, lex.getText("plugins.sensorname"), "DSSensorConfiguration");


  // LMO fcu
  private final LmoGroup fcu = new LmoGroup(this,                                          
                                           1,                                           
                                           new Lmo(	this,
                                        		1,
                                        		lex.getText("fcul.name"),
                                        		"FanCoilObject",
                                        		new PlugIn[] {              
                                        				fcuPlugIn})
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
   * Java allows this initializer to reference fcu, sensor and actuator only because they are
   * declared earlier. The array order fcu, sensor, actuator matches their declaration order.
   */
  private final Device device = new Device(this,
		  		new LmoGroup[] {  
		  				fcu,
		  				sensor, 
		  				actuator});
}
