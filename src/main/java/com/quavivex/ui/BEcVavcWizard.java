/*
 * Supplies a BViewPlugin setup wizard with a lexicon title, the logo path, and a Device of one
 * group whose single entry links to one plug-in.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * VAVC Setup Wizard
 *
 */
public class BEcVavcWizard extends BViewPlugin
{
	private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";
	
	    public static final Lexicon lex = Lexicon.make( BEcVavcWizard.class );

	public BEcVavcWizard()
	{
		// Runs after freeprogPlugIn, freeprog and device are built, so init works with the
		// complete structure.
		super.init();
	}
	
	public Type getType()        { return TYPE; }
	
	public static final Type TYPE = Sys.loadType( BEcVavcWizard.class );
	
	protected String getWizardTitle()
	{  return title;  }

	protected Device getDevice()
	{  return device;  }
	
	protected String getLogoPath()
	{  return m_logoPath;  }

	private static final String title = lex.getText("freeprog.pluginViewTitleEcVavc");
	
	/**
	 * Must stay above freeprog, which wraps it in a one-element array; like every PlugIn here it
	 * takes this wizard as its first argument.
	 */
	private final PlugIn freeprogPlugIn    =new PlugIn(this, lex.getText("plugins.freeprogname"), "DSFreeProgramming");

	private final LmoGroup freeprog    = new LmoGroup(this, 1, new Lmo(this, 1,lex.getText("freeprog.name"),    "Free Programmable",    new PlugIn[]{freeprogPlugIn}));
	
	private final Device device		   = new Device(this, new LmoGroup[]{freeprog});
}
