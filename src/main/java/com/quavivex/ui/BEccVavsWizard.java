/*
 * Gives its base view class a localized title, a logo path and a Device built from three
 * LmoGroups. Each group holds one Lmo bound to one PlugIn, and the getters only return these
 * fields.
 */
package com.quavivex.ui;

import com.bcs.ui.BViewPlugin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public class BEccVavsWizard
        extends BViewPlugin
{


    public BEccVavsWizard()
    {

        // Field initializers run before this body, so title, the plug-ins, the groups and device
        // already exist when init() is called.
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

    public static final Lexicon lex = Lexicon.make(BEccVavsWizard.class);

    /**
     * Static fields initialize in the order they are written, so lex must stay above this line or
     * getText would be called on null.
     */
    private static final String title = lex.getText("vavs.pluginViewTitle");

    private final PlugIn vavsPlugIn = new PlugIn(this, lex.getText("plugins.vavsname"), "DSECCVAVSConfig");
    private final PlugIn actuatorPlugIn = new PlugIn(this, lex.getText("plugins.actuatorname"), "DSActuatorConfiguration");
    private final PlugIn sensorPlugIn = new PlugIn(this, lex.getText("plugins.sensorname"), "DSSensorConfiguration");

    private final LmoGroup vavs = new LmoGroup(this, 1, new Lmo[]{new Lmo(this, 1, lex.getText("vavs.name"), "VavObject", new PlugIn[]{vavsPlugIn})});
    private final LmoGroup sensor = new LmoGroup(this, 2, new Lmo[]{new Lmo(this, 2, lex.getText("sensor1.name"), "HwInput", new PlugIn[]{sensorPlugIn})});
    private final LmoGroup actuator = new LmoGroup(this, 2, new Lmo[]{new Lmo(this, 4, lex.getText("actuator1.name"), "HwOutput", new PlugIn[]{actuatorPlugIn})}); 
    /**
     * Plug-ins, groups and device are built in the order they are written, so each must stay below
     * the fields it takes in, or null would be passed on.
     */
    private final Device device = new Device(this, new LmoGroup[]{vavs, sensor, actuator});


    //
    // Type
    //

    public static final Type TYPE = Sys.loadType(BEccVavsWizard.class);
}
