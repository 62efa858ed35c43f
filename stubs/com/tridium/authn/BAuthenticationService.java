// Stand-in for the station framework, written for running here.
package com.tridium.authn;

import java.util.Arrays;
import java.util.List;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** Sign-in service: not rebuilt; it lists the schemes the station holds under it. */
public class BAuthenticationService extends BAbstractService {
    public static final Type TYPE = Sys.loadType(BAuthenticationService.class);

    public Type getType() {
        return TYPE;
    }

    public Type[] getServiceTypes() {
        return new Type[] { TYPE };
    }

    public static BAuthenticationService getService() {
        return (BAuthenticationService) Sys.getService(TYPE);
    }

    public List<BAuthenticationScheme> getSupportedSchemes() {
        return Arrays.asList(getChildren(BAuthenticationScheme.class));
    }
}
