/*
 * Builds a wizard view from a localized title, a logo path and a Device with two groups, free
 * programming and scheduler, each wrapping one Lmo holding one PlugIn. The Baja Type and the
 * lexicon are static and load with the class. The plug-ins, groups and device are instance fields,
 * created for each new wizard before the constructor body calls the inherited init.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public class BEcpPtuaWizard extends BViewPlugin
{

  public Type getType() {  return TYPE;  }

  
  ////////////////////////////////////////////////////////////////
  // Class
  ////////////////////////////////////////////////////////////////

  public final static Type TYPE = Sys.loadType(BEcpPtuaWizard.class);

  
  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  
  public BEcpPtuaWizard() { super.init(); }
  
  
  protected String getWizardTitle() { return title; }
  /**
   * This returns a model that is already built, because instance field initializers complete
   * before the constructor body, and therefore before super.init().
   */
  protected Device getDevice() {return device;}
  protected String getLogoPath() { return m_logoPath; }

  private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";
  
  ////////////////////////////////////////////////////////////////
  // Strings
  ////////////////////////////////////////////////////////////////

  public static final Lexicon lex = Lexicon.make(BEcpPtuaWizard.class);
  /**
   * This depends on lex being initialized first. Static fields initialize in text order, so moving
   * lex below this line would make getText run on null.
   */
  private static final String title = lex.getText("freeprog.pluginViewTitleEcpPtua");

  
  ////////////////////////////////////////////////////////////////
  // Model
  ////////////////////////////////////////////////////////////////
  
  private final PlugIn schedulerPlugIn = new PlugIn(this,lex.getText("plugins.schedulername"),"DSSchedulerConfiguration");
  private final PlugIn freeprogPlugIn = new PlugIn(this,lex.getText("plugins.freeprogname"),"DSFreeProgramming");
  
  /**
   * The group receives 4 and its Lmo 1, while freeprog below receives 1 and 5. The plug-in fields
   * have to be declared earlier because initializers cannot reference later fields by simple name.
   */
  private final LmoGroup scheduler = new LmoGroup(this,4,
	      new Lmo(this,1,lex.getText("scheduler.name"),"Scheduler",
	      new PlugIn[]{schedulerPlugIn})
	      );
  private final LmoGroup freeprog = new LmoGroup(this,1,
	      new Lmo(this,5,lex.getText("freeprog.name"),"Free Programmable",
	      new PlugIn[]{freeprogPlugIn})
	      );
  /**
   * Freeprog comes before scheduler in this array, although it is declared after it.
   */
  private final Device device = new Device(this,new LmoGroup[]{freeprog,scheduler});
}
