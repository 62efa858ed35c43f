/*
 * Defines a setup wizard whose Device holds one group of one entry bound to one plug-in. A
 * localized title and the shared logo path go with it, all supplied to the BViewPlugin base
 * through protected getters.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * VAV Setup Wizard
 *
 */
public class BEcVavLWizard extends BViewPlugin
{
	private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";
	
	    public static final Lexicon lex = Lexicon.make( BEcVavLWizard.class );
	
	public BEcVavLWizard()
	{
		super.init();
	}
	
	public Type getType()        { return TYPE; }
	
	public static final Type TYPE = Sys.loadType( BEcVavLWizard.class );
	
	protected String getWizardTitle()
	{  return title;  }

	protected Device getDevice()
	{  return device;  }
	
	protected String getLogoPath()
	{  return m_logoPath;  }

	private static final String title = lex.getText("vavl.pluginViewTitle");
	
	private final PlugIn vavPlugIn    =new PlugIn(this, lex.getText("plugins.vavname"),    "DSVAVConfiguration");

	private final LmoGroup vav    =new LmoGroup(this, 1, new Lmo(this, 1,lex.getText("vavl.name"),    "VavObject",        new PlugIn[]{vavPlugIn}));
	
	/**
	 * Declared after vav because instance fields initialize top to bottom; placed earlier it would
	 * capture a null group.
	 */
	private final Device device       =new Device(this, new LmoGroup[]{vav});
}
