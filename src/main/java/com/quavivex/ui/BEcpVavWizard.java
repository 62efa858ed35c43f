/*
 * Builds a wizard view with a localized title, a logo path and a Device that holds one
 * free-programming group, which wraps one Lmo with one PlugIn. The lexicon and the Baja Type are
 * static and set once when the class initializes. The plug-in, the group and the device are
 * instance fields, constructed before the constructor body calls the inherited init.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public class BEcpVavWizard extends BViewPlugin
{

  public Type getType() {  return TYPE;  }

  
  ////////////////////////////////////////////////////////////////
  // Class
  ////////////////////////////////////////////////////////////////

  public final static Type TYPE = Sys.loadType(BEcpVavWizard.class);

  
  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  
  public BEcpVavWizard() { super.init(); }
  
  
  protected String getWizardTitle() { return title; }
  /**
   * Returns the device created by the field initializers. These complete before the constructor
   * body, so the device is non-null when super.init() runs.
   */
  protected Device getDevice() {return device;}
  protected String getLogoPath() { return m_logoPath; }

  private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";
  
  ////////////////////////////////////////////////////////////////
  // Strings
  ////////////////////////////////////////////////////////////////

  public static final Lexicon lex = Lexicon.make(BEcpVavWizard.class);
  /**
   * Relies on lex being declared above it. Static fields initialize in text order, and title would
   * otherwise call getText on null.
   */
  private static final String title = lex.getText("freeprog.pluginViewTitleEcpVav");

  
  ////////////////////////////////////////////////////////////////
  // Model
  ////////////////////////////////////////////////////////////////
  
  private final PlugIn freeprogPlugIn = new PlugIn(this,lex.getText("plugins.freeprogname"),"DSFreeProgramming");
  
  /**
   * The group and its Lmo both receive 1 here. The plug-in field must stay declared above, because
   * Java forbids forward references in field initializers.
   */
  private final LmoGroup freeprog = new LmoGroup(this,1,
	      new Lmo(this,1,lex.getText("freeprog.name"),"Free Programmable",
	      new PlugIn[]{freeprogPlugIn})
	      );
  /**
   * This wizard's Device holds only the single free-programming group.
   */
  private final Device device = new Device(this,new LmoGroup[]{freeprog});
}
