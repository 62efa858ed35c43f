/*
 * Gives its base view class a localized title, a logo path and a Device of two LmoGroups, each
 * with one Lmo bound to one PlugIn.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public class BEcp203Wizard
        extends BViewPlugin {


    public BEcp203Wizard()
    {

        // Field initializers complete before this body, so title and device exist when init()
        // runs.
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
    public static final Lexicon lex = Lexicon.make(BEcp203Wizard.class);

    @Override
    public Type getType()
    {
        return TYPE;
    }
    //
    // Fields
    //
    private static String m_logoPath = "module://dcMain/images/QuavivexLogo.PNG";
    /**
     * Needs lex to be declared above it, because static initializers run in the order they are
     * written.
     */
    private static final String title = lex.getText("freeprog.pluginViewTitleEcp203");

    private final PlugIn schedulerPlugIn = new PlugIn(this, lex.getText("plugins.schedulername"), "DSSchedulerConfiguration");
    private final PlugIn freeprogPlugIn = new PlugIn(this, lex.getText("plugins.freeprogname"), "DSFreeProgramming");

    private final LmoGroup scheduler = new LmoGroup(this, 4, new Lmo[] {new Lmo(this, 1, lex.getText("scheduler.name"), "Scheduler", new PlugIn[]{schedulerPlugIn})});
    private final LmoGroup freeprog = new LmoGroup(this, 1, new Lmo[] {new Lmo(this, 5, lex.getText("freeprog.name"), "Free Programmable", new PlugIn[]{freeprogPlugIn})});


    /**
     * scheduler is declared first but freeprog comes first in the array, and both fields must
     * precede this one.
     */
    private final Device device = new Device(this, new LmoGroup[]{freeprog, scheduler});

    //
    // Type
    //

    public static final Type TYPE = Sys.loadType(BEcp203Wizard.class);
}
