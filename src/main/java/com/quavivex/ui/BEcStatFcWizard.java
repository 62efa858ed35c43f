/*
 * Supplies a BViewPlugin with a localized title, a logo path and a Device containing a single
 * LmoGroup. That group holds one Lmo with one PlugIn. The static members resolve at class load.
 * The PlugIn, group and device fields are built before super.init() runs in the constructor.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * This class define views to access every plugin associated with the fan coil stat controller.
 */

public class BEcStatFcWizard extends BViewPlugin {
  /**
   * Returns the static TYPE from Sys.loadType, shared by every instance.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEcStatFcWizard.class);
  /**
   * Static and not final, so all instances share this path, and reassigning it changes what every
   * instance returns.
   */
  private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";
  
  /*
   * Entry point is SCC
   */
  
  public BEcStatFcWizard(){
	  // The sccPlugIn, scc200 and device fields are initialized before this line, so init() sees
	  // the device already built.
	  super.init();
  }
  
  protected String getWizardTitle() { return title; }
  protected Device getDevice() { return device; }
  protected String getLogoPath() { return m_logoPath ; }

  public static final Lexicon lex = Lexicon.make(BEcStatRt2eWizard.class);

  /**
   * Reads lex during class loading, so lex must remain declared above it.
   */
  private static final String title = lex.getText("scc200fc.pluginViewTitle");

  // PlugIn
  private final PlugIn sccPlugIn  =  new PlugIn(this, lex.getText("plugins.stat200Fcname"), "DC_Stat_Launcher"); 

  // 200 Scc Local Management Object 
  private final LmoGroup scc200  = new LmoGroup(this,                                          
	                                           1,                                           
	                                           new Lmo(	this,
                                           			0,
                                           			lex.getText("scc200.name"),
                                           			"SCC",
                                           			new PlugIn[] {              
                                           					sccPlugIn})
	                                         );

 
  /**
   * Holds a one-element array; scc200 must be declared above, since Java rejects forward
   * references in field initializers.
   */
  private final Device device = new Device(this,
		  		new LmoGroup[] {scc200 });
 
}
