/*
 * Builds a graphical wizard view with an icon path, a localized title from the gfx keys, and a
 * Device that holds one group. That group wraps one Lmo carrying the DC_Gpl_Launcher plug-in.
 * Static fields load the Baja Type and the lexicon, and instance fields assemble the model before
 * the constructor body calls the inherited init.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public class BEcpVavsGfxWizard extends BViewPlugin
{

  public Type getType() {  return TYPE;  }

  
  ////////////////////////////////////////////////////////////////
  // Class
  ////////////////////////////////////////////////////////////////

  public final static Type TYPE = Sys.loadType(BEcpVavsGfxWizard.class);

  
  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  
  public BEcpVavsGfxWizard() { super.init(); }
  
  
  protected String getWizardTitle() { return title; }
  /**
   * Field initializers run ahead of the constructor body, so this already returns the built device
   * when super.init() is called.
   */
  protected Device getDevice() {return device;}
  protected String getLogoPath() { return m_logoPath; }

  private static String m_logoPath = "module://dcMain/res/icons/PluginWizard.png";
  
  ////////////////////////////////////////////////////////////////
  // Strings
  ////////////////////////////////////////////////////////////////

  public static final Lexicon lex = Lexicon.make(BEcpVavsGfxWizard.class);
  /**
   * Keep lex above this field. Static initialization is top to bottom, and this call reads lex.
   */
  private static final String title = lex.getText("gfx.pluginViewTitleEcpVavsGfx");

  
  ////////////////////////////////////////////////////////////////
  // Model
  ////////////////////////////////////////////////////////////////
  
  private final PlugIn freeprogPlugIn = new PlugIn(this,lex.getText("plugins.gfx"),"DC_Gpl_Launcher");
  
  /**
   * This group and its Lmo both receive 1. It must follow the plug-in field it reads, since later
   * fields cannot be referenced from an initializer.
   */
  private final LmoGroup freeprog = new LmoGroup(this,1,
	      new Lmo(this,1,lex.getText("gfx.name"),"GPI",
	      new PlugIn[]{freeprogPlugIn})
	      );
  /**
   * The model consists of a single group.
   */
  private final Device device = new Device(this,new LmoGroup[]{freeprog});
}
