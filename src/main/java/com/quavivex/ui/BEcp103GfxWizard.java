/*
 * Gives its base view class a localized title, a logo path under res/icons and a Device of three
 * LmoGroups. Each group holds one Lmo bound to one PlugIn, and the getters only return these
 * fields.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public class BEcp103GfxWizard
        extends BViewPlugin {


    public BEcp103GfxWizard() {

        // Field initializers finish before this line, so device and its three groups are complete
        // when init() runs.
        super.init();
    }

    protected String getWizardTitle() {
        return title;
    }

    protected Device getDevice() {
        return device;
    }

    protected String getLogoPath() {
        return m_logoPath;
    }

    //
    // Type
    //
    public static final Lexicon lex = Lexicon.make(BEcp103GfxWizard.class);

    @Override
    public Type getType() {
        return TYPE;
    }
    //
    // Fields
    //
    private static String m_logoPath = "module://dcMain/res/icons/PluginWizard.png";
    /**
     * lex is declared up among the Type members but still initializes before this field, because
     * static fields follow the order they are written. Moving it below would leave lex null here.
     */
    private static final String title = lex.getText("gfx.pluginViewTitleEcp103Gfx");

    private final PlugIn rtcPlugIn = new PlugIn(this, lex.getText("plugins.rtcname"), "DSRtcConfiguration");
    private final PlugIn schedulerPlugIn = new PlugIn(this, lex.getText("plugins.schedulername"), "DSSchedulerConfiguration");
    private final PlugIn freeprogPlugIn = new PlugIn(this, lex.getText("plugins.gfx"), "DC_Gpl_Launcher");

    private final LmoGroup rtc = new LmoGroup(this, 1, new Lmo[]{new Lmo(this, 1, lex.getText("rtclock.name"), "Real Time clock", new PlugIn[]{rtcPlugIn})});
    private final LmoGroup scheduler = new LmoGroup(this, 2, new Lmo[]{new Lmo(this, 2, lex.getText("scheduler.name"), "Scheduler", new PlugIn[]{schedulerPlugIn})});
    private final LmoGroup freeprog = new LmoGroup(this, 1, new Lmo[]{new Lmo(this, 4, lex.getText("gfx.name"), "GPI", new PlugIn[]{freeprogPlugIn})});

    /**
     * The array lists freeprog first, then rtc and scheduler, which is not their declaration
     * order. Every group field must still be declared above this line.
     */
    private final Device device = new Device(this, new LmoGroup[]{freeprog, rtc, scheduler});

    //
    // Type
    //
    public static final Type TYPE = Sys.loadType(BEcp103GfxWizard.class);
}
