/*
 * Builds the BViewPlugin contents for one device type. It supplies a localized title, a logo path
 * and a Device holding three LmoGroup objects: rtClock, display and scheduler. Each group wraps
 * one Lmo with exactly one PlugIn. The Type, lexicon and title are static and resolve when the
 * class loads. The plug-ins, groups and device are instance fields, built in declaration order
 * before the constructor body calls super.init(), so getDevice() returns the finished device from
 * then on.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * This class define views to access every plugin associated with the EC-Display controller.
 */

public class BEcDisWizard extends BViewPlugin{
  /**
   * Returns the static TYPE that Sys.loadType produced for this class when it loaded, so every
   * instance reports the same Type object.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEcDisWizard.class);
  /**
   * Static and not final, so every instance shares this one path, and reassigning it would change
   * what getLogoPath() returns for all of them.
   */
  private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";
  public BEcDisWizard(){
	  // Java has already run the field initializers for device and its groups at this point, so
	  // init() sees them populated rather than null.
	  super.init();
  }

  protected String getWizardTitle() { return title; }
  protected Device getDevice() { return device; }
  protected String getLogoPath() { return m_logoPath ; }

  /**
   * Must stay above title, because title's static initializer calls lex.getText while the class is
   * loading.
   */
  public static final Lexicon lex = Lexicon.make(BEcDisWizard.class);

  // constants
  private static final String title = lex.getText("dis.pluginViewTitle");

  /**
   * Each PlugIn receives this wizard, a label looked up in lex, which can therefore vary with the
   * lexicon, and a fixed string literal, which does not.
   */
  private final PlugIn rtPlugIn  =  new PlugIn(this, lex.getText("plugins.rtcname"), "DSRtcConfiguration");
  private final PlugIn schedPlugIn  =  new PlugIn(this, lex.getText("plugins.schedname"), "DSSchedulerConfiguration");
  private final PlugIn displayPlugIn  =  new PlugIn(this, lex.getText("plugins.displayname"), "DSECDisplayConfig"); 

  // LMO RtClock
  private final LmoGroup rtClock = new LmoGroup(this,                                          
                                           1,                                           
                                           new Lmo(	this,
                                        		1,
                                        		lex.getText("rtclock.name"),
                                        		"Real Time clock",
                                        		new PlugIn[] {              
                                        				rtPlugIn})
                                         );
  // LMO Display for Dis
  private final LmoGroup display = new LmoGroup(this,                                          
                                           1,                                           
                                           new Lmo(	this,
                                        		2,
                                        		lex.getText("dis.name"),
                                        		"EC-Display",
                                        		new PlugIn[] {              
                                        				displayPlugIn})
                                         );
  
  // LMO Scheduler
  private final LmoGroup scheduler = new LmoGroup(this,                                          
                                           16,                                           
                                           new Lmo(	this,
                                        		3,
                                        		lex.getText("scheduler.name"),
                                        		"Scheduler",
                                        		new PlugIn[] {              
                                        				schedPlugIn})
                                         );

  /**
   * The groups must be declared before this field, since Java forbids forward references in field
   * initializers. The array lists display first, then rtClock and scheduler, which is not their
   * declaration order.
   */
  private final Device device = new Device(this,
		  		new LmoGroup[] {  
		  				display,
		  				rtClock, 
		  				scheduler});
}
