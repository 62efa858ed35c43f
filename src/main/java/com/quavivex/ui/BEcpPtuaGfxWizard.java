/*
 * Builds the wizard view for a graphical controller model from a localized title, an icon path and
 * a fixed Device with three groups: graphical programming, real-time clock and scheduler. Each
 * group wraps one Lmo holding one PlugIn. Static fields load the Baja Type and the lexicon per
 * class, and instance fields build the model per object before the constructor body calls the
 * inherited init.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public class BEcpPtuaGfxWizard extends BViewPlugin
{

  public Type getType() {  return TYPE;  }

  
  ////////////////////////////////////////////////////////////////
  // Class
  ////////////////////////////////////////////////////////////////

  public final static Type TYPE = Sys.loadType(BEcpPtuaGfxWizard.class);

  
  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  
  public BEcpPtuaGfxWizard() { super.init(); }
  
  
  protected String getWizardTitle() { return title; }
  /**
   * The device is set by the field initializers, which Java runs before the constructor body, so
   * it is ready by the time super.init() executes.
   */
  protected Device getDevice() {return device;}
  protected String getLogoPath() { return m_logoPath; }

  /**
   * This is a static, non-final field, so reassigning it would change the path for every instance
   * of this wizard at once.
   */
  private static String m_logoPath = "module://dcMain/res/icons/PluginWizard.png";
  
  ////////////////////////////////////////////////////////////////
  // Strings
  ////////////////////////////////////////////////////////////////

  public static final Lexicon lex = Lexicon.make(BEcpPtuaGfxWizard.class);
  /**
   * The title key sits under gfx rather than freeprog. lex must remain declared above it, since
   * static fields initialize top to bottom and a null lexicon here would break class loading.
   */
  private static final String title = lex.getText("gfx.pluginViewTitleEcpPtuaGfx");

  
  ////////////////////////////////////////////////////////////////
  // Model
  ////////////////////////////////////////////////////////////////
  
  private final PlugIn rtcPlugIn = new PlugIn(this,lex.getText("plugins.rtcname"),"DSRtcConfiguration");
  private final PlugIn schedulerPlugIn = new PlugIn(this,lex.getText("plugins.schedulername"),"DSSchedulerConfiguration");
  /**
   * The field keeps the freeprog name but is built from the plugins.gfx text and the
   * DC_Gpl_Launcher identifier.
   */
  private final PlugIn freeprogPlugIn = new PlugIn(this,lex.getText("plugins.gfx"),"DC_Gpl_Launcher");
  
  private final LmoGroup rtc = new LmoGroup(this,1,
	      new Lmo(this,1,lex.getText("rtclock.name"),"Real Time clock",
	      new PlugIn[]{rtcPlugIn})
	      );
  
  /**
   * The scheduler passes 2 for both group and Lmo, while the same block in the non-graphical
   * wizards passes 4 for the group. Copying blocks between wizards therefore does not carry the
   * right numbers over.
   */
  private final LmoGroup scheduler = new LmoGroup(this,2,
 	      new Lmo(this,2,lex.getText("scheduler.name"),"Scheduler",
 	      new PlugIn[]{schedulerPlugIn})
 	      );
  
  private final LmoGroup freeprog = new LmoGroup(this,1,
	      new Lmo(this,4,lex.getText("gfx.name"),"GPI",
	      new PlugIn[]{freeprogPlugIn})
	      );
  /**
   * The groups are passed in the order freeprog, rtc, scheduler. The plug-in and group fields
   * above must keep their relative order, or the forward references fail to compile.
   */
  private final Device device = new Device(this,new LmoGroup[]{freeprog,rtc,scheduler});
}
