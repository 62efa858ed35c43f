/*
 * Provides a view plugin with the device tree of one graphic controller model, built by field
 * initializers. Three PlugIns, each a lexicon label plus an id string, each go into an Lmo held by
 * a separate LmoGroup. The three groups are combined into the Device that getDevice returns. The
 * base class gets the title and logo path from the other getters. The constructor runs init after
 * super() so that it sees these fields already set.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public class BEcp5x0GfxWizard   extends BViewPlugin
{
    /**
     * An icon in dcMain's res/icons folder, returned without change by getLogoPath.
     */
    private static String m_logoPath = "module://dcMain/res/icons/PluginWizard.png";
    /**
     * Static initialization follows source order, so this lexicon has to come before title, whose
     * initializer calls getText on it.
     */
    public static final Lexicon lex = Lexicon.make(BEcp5x0GfxWizard.class);

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////
	
	public Type getType() { return TYPE; }
	/**
	 * Registers the class with the Baja type system; getType returns this shared Type.
	 */
	public static final Type TYPE = Sys.loadType(BEcp5x0GfxWizard.class);

	
	////////////////////////////////////////////////////////////////
	// Constructor
	////////////////////////////////////////////////////////////////
    
	public BEcp5x0GfxWizard()    
	{
		super();
		
		// By the time this line runs, the instance fields below have been set, since Java
		// initializes them right after super(); init therefore sees the complete tree.
		super.init();
	}

	////////////////////////////////////////////////////////////////
	// Getters
	////////////////////////////////////////////////////////////////
    
	protected String getWizardTitle() {return title; } 
	
	/**
	 * Returns the instance's single Device, built at construction.
	 */
	protected Device getDevice() { return device; }

	protected String getLogoPath() { return m_logoPath; }
	
	    ////////////////////////////////////////////////////////////////
    // Class constants
    ////////////////////////////////////////////////////////////////    
    private static final String title = lex.getText("gfx.pluginViewTitleEcp5x0Gfx");


    ////////////////////////////////////////////////////////////////
    // Plugins
    ////////////////////////////////////////////////////////////////

    // plugins   
    private final PlugIn rtcPlugIn = new PlugIn(this, lex.getText("plugins.rtcname"),"DSRtcConfiguration");

    /**
     * Instance initializers run in textual order; keep PlugIns above the groups and the groups
     * above device, or nulls end up in the arrays.
     */
    private final PlugIn schedulerPlugIn = new PlugIn(this, lex.getText("plugins.schedulername"),"DSSchedulerConfiguration");
   
    /**
     * The gfx label and the DC_Gpl_Launcher id, in contrast to DSFreeProgramming in the
     * free-programming wizards.
     */
    private final PlugIn freeprogPlugIn = new PlugIn(this, lex.getText("plugins.gfx"), "DC_Gpl_Launcher");
    
    
    ////////////////////////////////////////////////////////////////
    // LMO Definition
    ////////////////////////////////////////////////////////////////

    // lmo
    // TBD : ID should be user context
    private final LmoGroup rtc = new LmoGroup(this,1,new Lmo(this,1, lex.getText("rtclock.name"), "Real Time clock", 
    		                                                  new PlugIn[] { rtcPlugIn }));

    /**
     * Group 2 with Lmo number 2; rtc and freeprog both pass group 1, with Lmo numbers 1 and 4.
     */
    private final LmoGroup scheduler = new LmoGroup(this,2,new Lmo(this,2, lex.getText("scheduler.name"), "Scheduler", 
            new PlugIn[] { schedulerPlugIn }));

    // TBD : ID should be user context
    private final LmoGroup freeprog = new LmoGroup(this,1,new Lmo(this,4, lex.getText("gfx.name"), "GPI", 
                                                                      new PlugIn[] { freeprogPlugIn }));

        
    ////////////////////////////////////////////////////////////////
    // Device definition
    ////////////////////////////////////////////////////////////////
   
    // TBD ID should be model code !!
    // add device name !!
    private final Device device = new Device(this,new LmoGroup [] { freeprog, rtc, scheduler });
    
	
}
