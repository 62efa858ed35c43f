/*
 * Gives a BViewPlugin its title, its logo path and a Device made of three LmoGroup objects, each
 * wrapping one Lmo that holds a single PlugIn. The static Type, lexicon and title are set once,
 * when the class loads. The plug-ins, the groups and the device are instance fields. Java builds
 * them in declaration order before the constructor body calls super.init(), so the getters already
 * return built objects at that point.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * This class define views to access every plugin associated with the DC_EC-8c controller.
 */

public class BEc8cWizard extends BViewPlugin{
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BEc8cWizard.class);
	private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";
	public BEc8cWizard(){
		// Instance field initializers have run by the time this line executes, so device and its
		// groups are already non-null for anything that init() reaches through getDevice().
		super.init();		
	}
	protected String getWizardTitle() { return title; }
	protected Device getDevice() { return device; }
	protected String getLogoPath() { return m_logoPath ; }

	/**
	 * Static fields initialize in textual order, and the untagged title line below reads lex, so
	 * lex must stay declared above title.
	 */
	public static final Lexicon lex = Lexicon.make(BEc8cWizard.class);


	// constants
	private static final String title = lex.getText("freeprog.pluginViewTitleEc8c");

	private final PlugIn rtcPlugIn  =  new PlugIn(this, lex.getText("plugins.rtcname"), "DSRtcConfiguration");
	private final PlugIn schedulerPlugIn  =  new PlugIn(this, lex.getText("plugins.schedulername"), "DSSchedulerConfiguration");
	private final PlugIn freeprogPlugIn  =  new PlugIn(this, lex.getText("plugins.freeprogname"), "DSFreeProgramming"); 


	private final LmoGroup rtc  = new LmoGroup(this,                                          
			1,	 																								
			new Lmo(	this,
					1,
					lex.getText("rtclock.name"),
					"Real Time clock",
					new PlugIn[] {              
							rtcPlugIn})
			);
	private final LmoGroup scheduler = new LmoGroup(this,                                          
			4,                                           														
			new Lmo(	this,
					2,
					lex.getText("scheduler.name"),
					"Scheduler",
					new PlugIn[] {              
							schedulerPlugIn})
			);
	private final LmoGroup freeprog = new LmoGroup(this,
			1,
			new Lmo(	this,
					6,
					lex.getText("freeprog.name"),
					"Free Programmable",
					new PlugIn[] {              
							freeprogPlugIn})
			);

	/**
	 * Each group must be declared above this line, because Java rejects forward references to
	 * fields in an initializer. The array order here is freeprog, rtc, scheduler, which is not the
	 * order the groups are declared in.
	 */
	private final Device device = new Device(this,
			new LmoGroup[] {  
					freeprog,
					rtc, 
					scheduler});

}
