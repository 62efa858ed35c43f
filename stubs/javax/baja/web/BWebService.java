// Stand-in for the station framework, written for running here.
package javax.baja.web;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BSimple;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** The station's web server settings; the example serves the station with them. */
public class BWebService extends BAbstractService {
    public static final Property enabled = newProperty(0, true, null);
    public static final Property httpEnabled = newProperty(0, true, null);
    public static final Property httpPort = newProperty(0, new BServerPort(80), null);
    public static final Property httpsEnabled = newProperty(0, false, null);
    public static final Property httpsPort = newProperty(0, new BServerPort(443), null);
    public static final Property httpsOnly = newProperty(0, false, null);
    public static final Property httpsMinProtocol = newProperty(0, new BTlsProtocol(0, "TLSv1.2"), null);
    public static final Type TYPE = Sys.loadType(BWebService.class);

    public Type getType() {
        return TYPE;
    }

    public Type[] getServiceTypes() {
        return new Type[] { TYPE };
    }

    public boolean getEnabled() {
        return getBoolean(enabled);
    }

    public boolean getHttpEnabled() {
        return getBoolean(httpEnabled);
    }

    public BServerPort getHttpPort() {
        return (BServerPort) get(httpPort);
    }

    public boolean getHttpsEnabled() {
        return getBoolean(httpsEnabled);
    }

    public BServerPort getHttpsPort() {
        return (BServerPort) get(httpsPort);
    }

    public boolean getHttpsOnly() {
        return getBoolean(httpsOnly);
    }

    public BTlsProtocol getHttpsMinProtocol() {
        return (BTlsProtocol) get(httpsMinProtocol);
    }

    public static final class BServerPort extends BSimple {
        private final int port;

        public BServerPort(int port) {
            this.port = port;
        }

        public int getPublicServerPort() {
            return port;
        }

        public String toString() {
            return String.valueOf(port);
        }
    }

    public static final class BTlsProtocol extends BFrozenEnum {
        BTlsProtocol(int ordinal, String tag) {
            super(ordinal, tag);
        }
    }
}
