/*
 * Provides a BViewPlugin with a localized title, a logo path and a Device of two LmoGroup objects,
 * rtClock and scheduler, each with one Lmo carrying one PlugIn. The static TYPE, lex and title are
 * set at class load. The plug-ins, groups and device are instance fields built in declaration
 * order before the constructor's super.init() call, so getDevice() returns the complete device
 * from then on.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * This class define views to access every plugin associated with the scheduler controller.
 */

public class BEcSchWizard extends BViewPlugin{
  /**
   * Returns the static TYPE from Sys.loadType, which is identical for every instance.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEcSchWizard.class);
  private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";
  public BEcSchWizard(){
	  // Java has initialized rtClock, scheduler and device before this statement runs, so init()
	  // never sees them null.
	  super.init();
  }
  
  protected String getWizardTitle() { return title; }
  protected Device getDevice() { return device; }
  protected String getLogoPath() { return m_logoPath ; }

  /**
   * Sits above title because title's static initializer uses lex, and static fields initialize top
   * to bottom.
   */
  public static final Lexicon lex = Lexicon.make(BEcSchWizard.class);

  // constants
  private static final String title = lex.getText("scheduler.pluginViewTitle");

  private final PlugIn rtPlugIn  =  new PlugIn(this, lex.getText("plugins.rtcname"), "DSRtcConfiguration");
  private final PlugIn schedPlugIn  =  new PlugIn(this, lex.getText("plugins.schedname"), "DSSchedulerConfiguration");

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
  // LMO Scheduler
  private final LmoGroup scheduler = new LmoGroup(this,                                          
                                           16,                                           
                                           new Lmo(	this,
                                        		2,
                                        		lex.getText("scheduler.name"),
                                        		"Scheduler",
                                        		new PlugIn[] {              
                                        				schedPlugIn})
                                         );

  /**
   * Both groups must be declared above this field, since forward references in field initializers
   * do not compile. The array order rtClock, scheduler matches their declaration order.
   */
  private final Device device = new Device(this,
		  		new LmoGroup[] {  
		  				rtClock, 
		  				scheduler});
}
