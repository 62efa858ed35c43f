// Stand-in for the maker's module, written for running here.
package com.bcs.ui;

import javax.baja.sys.BComponent;

/**
 * A configuration wizard view: the workbench behind it is not rebuilt here; it holds the title,
 * logo and device structure that the wizard gives it.
 */
public abstract class BViewPlugin extends BComponent {
    public String title;
    public String logoPath;
    public Device device;

    protected abstract String getWizardTitle();

    protected abstract String getLogoPath();

    protected abstract Device getDevice();

    protected void init() {
        title = getWizardTitle();
        logoPath = getLogoPath();
        device = getDevice();
    }

    /** A plug-in: its label and the view it opens. */
    public static class PlugIn {
        public final String label;
        public final String view;

        public PlugIn(BViewPlugin plugin, String label, String view) {
            this.label = label;
            this.view = view;
        }
    }

    /** A local management object: its id, label, kind and plug-ins. */
    public static class Lmo {
        public final int id;
        public final String label;
        public final String kind;
        public final PlugIn[] plugIns;

        public Lmo(BViewPlugin plugin, int id, String label, String kind, PlugIn[] plugIns) {
            this.id = id;
            this.label = label;
            this.kind = kind;
            this.plugIns = plugIns;
        }
    }

    public static class LmoGroup {
        public final int id;
        public final Lmo[] lmos;

        public LmoGroup(BViewPlugin plugin, int id, Lmo lmo) {
            this(plugin, id, new Lmo[] { lmo });
        }

        public LmoGroup(BViewPlugin plugin, int id, Lmo[] lmos) {
            this.id = id;
            this.lmos = lmos;
        }
    }

    public static class Device {
        public final LmoGroup[] groups;

        public Device(BViewPlugin plugin, LmoGroup[] groups) {
            this.groups = groups;
        }
    }
}
