// Stand-in for the maker's module, written for running here.
package com.bcs.v3.ax.server.services;

import java.util.logging.Logger;

import javax.baja.sys.Action;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Version;

/** The maker's service: it holds the REST service; its licence answers always refuse here. */
public class BBcpService extends BAbstractService {
    public static final Property installFromVersion = newProperty(0, "0", null);
    public static final Action checkServiceFault = newAction(0, BString.make(""), null);
    public static final Type TYPE = Sys.loadType(BBcpService.class);

    public Type getType() {
        return TYPE;
    }

    public Type[] getServiceTypes() {
        return new Type[] { TYPE };
    }

    public static BBcpService getInstance() {
        return (BBcpService) Sys.getService(TYPE);
    }

    /** The version the station was first installed from. */
    public Version getInstallFromVersion() {
        return new Version(getString(installFromVersion));
    }

    public static boolean isRestServiceLicensed() {
        return false;
    }

    public static boolean isRadiusServiceLicensed() {
        return false;
    }

    public void doCheckServiceFault(BString message) {
        Logger.getLogger("bcsv3").warning("Service fault: " + message);
    }
}
