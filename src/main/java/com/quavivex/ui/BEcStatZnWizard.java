/*
 * Describes a setup wizard as fixed data: a localized title, the logo path, and a Device with one
 * group holding one entry tied to a single plug-in. These are handed to the BViewPlugin base
 * through the three protected getters.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Stat Setup Wizard
 *
 */
public class BEcStatZnWizard extends BViewPlugin
{
	private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";
	
    public static final Lexicon lex = Lexicon.make( BEcStatRtWizard.class );

	public BEcStatZnWizard()
	{
		// Instance field initializers run before this constructor body, so device and its group
		// already exist by the time init runs and any call to getDevice.
		super.init();
	}
	
	public Type getType()   { return TYPE; }
	
	public static final Type TYPE = Sys.loadType( BEcStatZnWizard.class );
	
	protected String getWizardTitle()
	{  return title;  }

	protected Device getDevice()
	{  return device;  }
	
	protected String getLogoPath()
	{  return m_logoPath;  }  

	private static final String title = lex.getText("scc200zn.pluginViewTitle");

	private final PlugIn sccPlugIn    =new PlugIn(this, lex.getText("plugins.stat200Znname"), "DC_Stat_Launcher");

	private final LmoGroup scc200     =new LmoGroup(this, 1, new Lmo(this, 0,lex.getText("scc200.name"),	"SCC",		new PlugIn[]{sccPlugIn}));
	
	private final Device device       =new Device(this, new LmoGroup[]{scc200});
		
}
