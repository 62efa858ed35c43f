/*
 * Gives its base view class a localized title, a logo path and a Device holding a single LmoGroup,
 * whose one Lmo is bound to one PlugIn.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public class BEclStatFcWizard
        extends BViewPlugin
{


    public BEclStatFcWizard()
    {

        // This runs after the field initializers, so device and title are already set when init()
        // is called.
        super.init();
    }

    protected String getWizardTitle()
    {
        return title;
    }

    protected Device getDevice()
    {
        return device;
    }

    protected String getLogoPath()
    {
        return m_logoPath;
    }

    //
    // Type
    //

    @Override
    public Type getType()
    {
        return TYPE;
    }

    //
    // Fields
    //
    private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";

    public static final Lexicon lex = Lexicon.make(BEcStatRt2eWizard.class);

    /**
     * Relies on lex being initialized first, since static fields are set up in the order they are
     * written.
     */
    private static final String title = lex.getText("scc300fc.pluginViewTitle");

    private final PlugIn sccPlugIn = new PlugIn(this, lex.getText("plugins.stat300Fcname"), "DC_Stat_Launcher");

    private final LmoGroup scc300 = new LmoGroup(this, 1, new Lmo[] {new Lmo(this, 0, lex.getText("scc300.name"), "SCC", new PlugIn[] {sccPlugIn})});

    private final Device device = new Device(this, new LmoGroup[] {scc300});

    //
    // Type
    //

    public static final Type TYPE = Sys.loadType(BEclStatFcWizard.class);
}
