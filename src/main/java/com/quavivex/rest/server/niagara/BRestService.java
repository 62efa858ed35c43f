/*
 * Station service that sets up and monitors REST access to BACnet devices. Its properties hold the
 * credentials, HTTP and HTTPS ports and timeouts that getDeviceProxy and pollConditional hand to
 * the device-side HTTP helpers, and a hidden BRestProxySessions child tracks proxied connections.
 * The status bits carry readiness: FAULT while no user name is set, and STALE after a credential
 * or port change until executePollDevices submits a poll job. Initialisation runs from
 * atSteadyState at station start, or from started when the service is added to a running station.
 * The pollDevices action submits a BPollDevicesJob, while executePollDevices(BDevice) checks a
 * single device on its own thread.
 */
package com.quavivex.rest.server.niagara;

import com.bcs.v3.ax.server.devices.bacnet.BBcpSupportBacnetDevice;
import com.bcs.v3.ax.server.devices.bacnet.IBcpBacnetDevice;
import com.bcs.v3.ax.server.enums.BBcpEnumRestStatus;
import com.bcs.v3.ax.server.services.BBcpService;
import com.bcs.v3.ax.server.stack.bacnet.ApplicationLayer;
import com.bcs.v3.ax.server.util.BcpBacnetUtil;
import com.quavivex.QuavivexUtil;
import com.quavivex.radius.BRadiusUserConfig;
import com.quavivex.rest.framework.ressource.ModelParameters;

import java.security.AccessController;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.BBacnetDevice;
import javax.baja.bacnet.datatypes.BBacnetAddress;
import javax.baja.driver.BDevice;
import javax.baja.job.BJobService;
import javax.baja.naming.BOrd;
import javax.baja.security.BPassword;
import javax.baja.status.BStatus;
import javax.baja.sys.Action;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.user.BUser;
import javax.baja.util.Version;
import javax.baja.web.BWebService;

public class BRestService extends BAbstractService implements IRestServer {
    public String getFaultCause() {
        return getString(faultCause);
    }

    /**
     * Set the <code>faultCause</code> property.
     * 
     * @see #faultCause
     */
    public void setFaultCause(String v) {
        setString(faultCause, v, null);
    }

    /**
     * Read-only and transient; holds the message set by assignFault and is empty while there is no
     * fault.
     */
    public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "",
            BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(50)));

    // Property "licensed"
    public boolean getLicensed() {
        return getBoolean(licensed);
    }

    /**
     * Set the <code>licensed</code> property.
     * 
     * @see #licensed
     */
    public void setLicensed(boolean v) {
        setBoolean(licensed, v, null);
    }

    /**
     * isLicensed reads the license state from BBcpService rather than from this property.
     */
    public static final Property licensed = newProperty(3, false, null);

    // Property "version"
    public String getVersion() {
        return getString(version);
    }

    /**
     * Set the <code>version</code> property.
     * 
     * @see #version
     */
    public void setVersion(String v) {
        setString(version, v, null);
    }

    public static final Property version = newProperty(Flags.READONLY, "", null);

    // Property "servletName"
    public String getServletName() {
        return getString(servletName);
    }

    /**
     * Set the <code>servletName</code> property.
     * 
     * @see #servletName
     */
    public void setServletName(String v) {
        setString(servletName, v, null);
    }

    public static final Property servletName = newProperty(Flags.READONLY, "api", null);

    // Property "deviceUri"
    public String getDeviceUri() {
        return getString(deviceUri);
    }

    /**
     * Set the <code>deviceUri</code> property.
     * 
     * @see #deviceUri
     */
    public void setDeviceUri(String v) {
        setString(deviceUri, v, null);
    }

    /**
     * Hidden path placed in front of the model URI prefix when pollConditional requests a device's
     * supported services.
     */
    public static final Property deviceUri = newProperty(Flags.HIDDEN, "", null);

    // Property "userName"
    public String getUserName() {
        return getString(userName);
    }

    /**
     * Set the <code>userName</code> property.
     * 
     * @see #userName
     */
    public void setUserName(String v) {
        setString(userName, v, null);
    }

    public static final Property userName = newProperty(0, "", null);

    // Property "password"
    public BPassword getPassword() {
        return (BPassword) get(password);
    }

    /**
     * Set the <code>password</code> property.
     * 
     * @see #password
     */
    public void setPassword(BPassword v) {
        set(password, v, null);
    }

    /**
     * Read through getPwd, which fetches the value inside a privileged action before it is sent in
     * device requests.
     */
    public static final Property password = newProperty(0, BPassword.make(""), null);

    // Property "httpPort"
    public int getHttpPort() {
        return getInt(httpPort);
    }

    /**
     * Set the <code>httpPort</code> property.
     * 
     * @see #httpPort
     */
    public void setHttpPort(int v) {
        setInt(httpPort, v, null);
    }

    public static final Property httpPort = newProperty(0, 80, null);

    // Property "httpsPort"
    public int getHttpsPort() {
        return getInt(httpsPort);
    }

    /**
     * Set the <code>httpsPort</code> property.
     * 
     * @see #httpsPort
     */
    public void setHttpsPort(int v) {
        setInt(httpsPort, v, null);
    }

    public static final Property httpsPort = newProperty(0, 443, null);

    // Property "httpsEnabled"
    public boolean getHttpsEnabled() {
        return getBoolean(httpsEnabled);
    }

    /**
     * Set the <code>httpsEnabled</code> property.
     * 
     * @see #httpsEnabled
     */
    public void setHttpsEnabled(boolean v) {
        setBoolean(httpsEnabled, v, null);
    }

    /**
     * Chooses which of httpPort and httpsPort is used for device requests. With the defaults, true
     * gives 443 and false gives 80.
     */
    public static final Property httpsEnabled = newProperty(0, true, null);

    // Property "socketTimeout"
    public int getSocketTimeout() {
        return getInt(socketTimeout);
    }

    /**
     * Set the <code>socketTimeout</code> property.
     * 
     * @see #socketTimeout
     */
    public void setSocketTimeout(int v) {
        setInt(socketTimeout, v, null);
    }

    public static final Property socketTimeout = newProperty(0, 30000,
            BFacets.make("min", BInteger.make(0), "units", BUnit.getUnit("millisecond")));

    // Property "connectionTimeout"
    public int getConnectionTimeout() {
        return getInt(connectionTimeout);
    }

    /**
     * Set the <code>connectionTimeout</code> property.
     * 
     * @see #connectionTimeout
     */
    public void setConnectionTimeout(int v) {
        setInt(connectionTimeout, v, null);
    }

    /**
     * Only DeviceProxy receives this value here; polling requests pass just socketTimeout.
     */
    public static final Property connectionTimeout = newProperty(0, 5000,
            BFacets.make("min", BInteger.make(0), "units", BUnit.getUnit("millisecond")));

    // Property "nbRestDevices"
    public int getNbRestDevices() {
        return getInt(nbRestDevices);
    }

    /**
     * Set the <code>nbRestDevices</code> property.
     * 
     * @see #nbRestDevices
     */
    public void setNbRestDevices(int v) {
        setInt(nbRestDevices, v, null);
    }

    public static final Property nbRestDevices = newProperty(Flags.READONLY, 0, null);

    // Property "nbRestDevicesPollOk"
    public int getNbRestDevicesPollOk() {
        return getInt(nbRestDevicesPollOk);
    }

    /**
     * Set the <code>nbRestDevicesPollOk</code> property.
     * 
     * @see #nbRestDevicesPollOk
     */
    public void setNbRestDevicesPollOk(int v) {
        setInt(nbRestDevicesPollOk, v, null);
    }

    public static final Property nbRestDevicesPollOk = newProperty(Flags.READONLY, 0, null);

    // Property "pollingDevices"
    public boolean getPollingDevices() {
        return getBoolean(pollingDevices);
    }

    /**
     * Set the <code>pollingDevices</code> property.
     * 
     * @see #pollingDevices
     */
    public void setPollingDevices(boolean v) {
        setBoolean(pollingDevices, v, null);
    }

    /**
     * Set to true by executePollDevices before it submits the job. While it stays true, further
     * pollDevices calls submit nothing, so another poll can start only after something sets it
     * back to false.
     */
    public static final Property pollingDevices = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);

    // Property "proxySessions"
    public BRestProxySessions getProxySessions() {
        return (BRestProxySessions) get(proxySessions);
    }

    /**
     * Set the <code>proxySessions</code> property.
     * 
     * @see #proxySessions
     */
    public void setProxySessions(BRestProxySessions v) {
        set(proxySessions, v, null);
    }

    /**
     * Hidden child holding the proxied connection map and its session components.
     */
    public static final Property proxySessions = newProperty(Flags.HIDDEN,
            new BRestProxySessions(), null);

    // Action "pollDevices"
    public void pollDevices() {
        invoke(pollDevices, null, null);
    }

    /**
     * Invoking this action runs doPollDevices through the framework's action dispatch.
     */
    public static final Action pollDevices = newAction(0, null);

    // Action "serviceCommand"
    public BVector serviceCommand(BVector parameter) {
        return (BVector) invoke(serviceCommand, parameter, null);
    }

    /**
     * The argument is a vector with a cmd slot; doServiceCommand builds the reply.
     */
    public static final Action serviceCommand = newAction(Flags.HIDDEN, new BVector(), null);

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BRestService.class);

    @Override
    public void started() throws Exception {
        super.started();
        // At station boot, started runs before steady state and atSteadyState does the
        // initialisation. This branch covers a service added to a station that is already running,
        // which is marked stale at once.
        if (Sys.atSteadyState()) {
            assignStale(true);
            init();
        }
    }

    @Override
    public void atSteadyState() throws Exception {
        super.atSteadyState();

        Version installFromVersion = BBcpService.getInstance().getInstallFromVersion();
        // On a station installed from a version earlier than 4.5.18026.1 that has a password but
        // no user name, the name is filled with gfx. The init call below then finds credentials
        // and does not raise the fault.
        if ((installFromVersion.compareTo(new Version("4.5.18026.1")) < 0) && getUserName().equals("")
                && (!getPwd().getValue().equals(""))) {
            setUserName("gfx");
        }

        init();
    }

    @Override
    public void changed(Property property, Context context) {
        super.changed(property, context);

        // Ignored before steady state, so loading saved property values does not rerun these
        // checks.
        if (Sys.atSteadyState() && Sys.getStation() != null) {
            // Editing the user name re-evaluates the FAULT bit and faultCause immediately.
            if (property == userName) {
                testCredentialsFault();
            }

            // Any change to how devices are reached marks the status stale until the next poll,
            // but only when a user name is set; without one the service is already in fault.
            if (property == password || property == httpPort || property == httpsPort || property == httpsEnabled || property == userName) {
                if (!getUserName().equals(""))
                    assignStale(true);
            }
        }
    }

    @Override
    public Type[] getServiceTypes() {
        return new Type[] { BRestService.TYPE };
    }

    @Override
    public void setStatus(BStatus s) {
        // Any status set through this method keeps FAULT while the user name is empty. assignFault
        // and assignStale call super.setStatus directly, so they can clear bits this override
        // would add back.
        if (!getUserName().equals(""))
            super.setStatus(s);
        else
            super.setStatus(BStatus.make(BStatus.FAULT | s.getBits()));
    }

    private void init() {
        // Sets or clears the credentials fault before the REST helpers are initialised.
        testCredentialsFault();

        RestUtil.init();

        setVersion("1.0");
    }

    private void testCredentialsFault() {
        // Test credentials are initialized
        if (getUserName().equals("")) {
            assignFault(true, CREDENTIALS_ERROR_MSG);
        } else {
            assignFault(false, "");
        }
    }

    private void assignFault(boolean isFault, String msg) {
        if (isFault) {
            // FAULT is OR-ed into the current bits, so a STALE bit already set is kept.
            super.setStatus(BStatus.make(BStatus.FAULT | getStatus().getBits()));
            setFaultCause(msg);
        } else {
            // Masking with the complement of FAULT clears only that bit and leaves the rest as
            // they were.
            super.setStatus(BStatus.make(~BStatus.FAULT & getStatus().getBits()));
            setFaultCause("");
        }
    }

    /**
     * Handles STALE the same way assignFault handles FAULT, changing only that one bit.
     */
    public void assignStale(boolean isStale) {
        if (isStale)
            super.setStatus(BStatus.make(BStatus.STALE | getStatus().getBits()));
        else
            super.setStatus(BStatus.make(~BStatus.STALE & getStatus().getBits()));
    }

    /**
     * SC_COMMAND_TAG names the slot that holds the command number; COMMAND_GET_LAUNCH_INFO is the
     * only command handled.
     */
    public static final String SC_COMMAND_TAG = "cmd";
    public static final int COMMAND_GET_LAUNCH_INFO = 0;

    public BVector doServiceCommand(BVector value, Context context) {
        // The cmd slot must hold a BInteger. This read sits outside the try, so a missing or
        // mistyped slot throws to the caller; an unknown number returns an empty vector.
        int cmd = ((BInteger) value.get(SC_COMMAND_TAG)).getInt();
        BVector result = new BVector();

        try {
            switch (cmd) {

            case COMMAND_GET_LAUNCH_INFO: {
                log.fine("Get launch info");

                // Name of the user who invoked the action, taken from the action context.
                result.add(SC_RSP_USERNAME, BString.make(context.getUser().toString(null)));

                BWebService webServiceRef = null;
                // If the web service cannot be found, the reply holds only the caller's name and
                // webServiceExists false, and break leaves the switch.
                try {
                    webServiceRef = (BWebService) Sys.getService(BWebService.TYPE);
                } catch (Exception e) {
                    result.add(SC_RSP_WEBSERVICE_EXISTS, BBoolean.FALSE);
                    break;
                }
                result.add(SC_RSP_WEBSERVICE_EXISTS, BBoolean.TRUE);
                result.add(SC_RSP_WEBSERVICE_ENABLED, BBoolean.make(webServiceRef.getEnabled()));
                result.add(SC_RSP_WEBSERVICE_HTTP_PORT, BInteger.make(webServiceRef.getHttpPort().getPublicServerPort()));
                result.add(SC_RSP_WEBSERVICE_HTTP_ENABLED, BBoolean.make(webServiceRef.getHttpEnabled()));
                result.add(SC_RSP_WEBSERVICE_HTTPS_PORT, BInteger.make(webServiceRef.getHttpsPort().getPublicServerPort()));
                result.add(SC_RSP_WEBSERVICE_HTTPS_ENABLED, BBoolean.make(webServiceRef.getHttpsEnabled()));
                result.add(SC_RSP_WEBSERVICE_HTTPS_ONLY, BBoolean.make(webServiceRef.getHttpsOnly()));
                result.add(SC_RSP_WEBSERVICE_HTTPS_MINPROTOCOL, BString.make(webServiceRef.getHttpsMinProtocol().getTag()));

                // user filled in rest
                result.add(SC_RSP_RESTUSERNAME, BString.make(getUserName()));

                // Get scheme used for current session
                String authenticationSchemeName = "unknown";
                // If the scheme lookup throws, the reply reports unknown instead of leaving the
                // entry out.
                try {
                    authenticationSchemeName = context.getUser().getAuthenticationSchemeName();
                } catch (Exception e) {
                    authenticationSchemeName = "unknown";
                }
                result.add(BRestService.SC_RSP_WEBSERVICE_AUTHSCHEME, BString.make(authenticationSchemeName));

            }
                break;

            default:
                break;
            }
        } catch (Exception ex) {
            // Other failures are printed, and whatever the vector holds so far is still returned.
            ex.printStackTrace();
        }

        return result;
    }

    public boolean isLicensed() {
        return BBcpService.isRestServiceLicensed();
    }

    public void indicateFault(String message) {
        // Requires the parent to be a BBcpService; with any other parent the cast throws.
        BBcpService bcpService = (BBcpService) getParent();
        bcpService.invoke(BBcpService.checkServiceFault, BString.make(message));
    }

    public boolean isRadiusAuthorized(Principal principal) {
        // The principal must be a BUser. Access is granted only when the user has a
        // bcsIp_RadiusUserConfig slot with rest or admin set, or is a super user. Because the null
        // check comes first, a super user without that slot is refused.
        BUser user = (BUser) principal;
        BRadiusUserConfig userConfig = (BRadiusUserConfig) user.get("bcsIp_RadiusUserConfig");
        if (userConfig == null) {
            return false;
        } else if (userConfig.getRest() || userConfig.getAdmin() || user.getPermissions().isSuperUser()) {
            return true;
        } else {
            return false;
        }
    }

    // //////////////////////////////////////////
    // Get Proxy
    // //////////////////////////////////////////

    public IDeviceProxy getDeviceProxy(BDevice bDevice) {
        // One proxy is built per call from the current settings; bDevice is not read. The port
        // follows httpsEnabled, and the password is read through getPwd.
        return new DeviceProxy(this.getUserName(), this.getPwd().getValue(), getHttpsEnabled() ? getHttpsPort() : getHttpPort(), getDeviceUri(),
                getHttpsEnabled(), getConnectionTimeout(), getSocketTimeout());
    }

    // //////////////////////////////////////////
    // BACnet layer
    // //////////////////////////////////////////

    public void writeProperty(BBacnetAddress bBacnetAddress, int objectType, int objectInstance, int propertyId, int arrayIndex, int priority, byte[] bytes)
            throws Exception {
        // Passes straight through to the static application layer, so any exception reaches the
        // caller.
        ApplicationLayer.writeProperty(bBacnetAddress, objectType, objectInstance, propertyId, arrayIndex, priority, bytes);
    }

    public byte[] readProperty(BBacnetAddress bBacnetAddress, int objectType, int objectInstance, int propertyId, int arrayIndex) throws Exception {
        return ApplicationLayer.readProperty(bBacnetAddress, objectType, objectInstance, propertyId, arrayIndex);
    }

    // //////////////////////////////////////////////////////////////////
    // Scheduled poll rest devices
    // //////////////////////////////////////////////////////////////////

    public void fileUpdated(BOrd ord) {
    }

    public void doPollDevices() throws Exception {
        // Runs when the pollDevices action is invoked.
        executePollDevices();
    }

    public void executePollDevices(BDevice bDevice) {
        log.fine("executePollDevices: " + bDevice.getName());

        // bDevice must implement IBcpBacnetDevice. The model type is read on the calling thread,
        // but validity is checked inside the new thread, so an invalid device starts a thread that
        // does nothing.
        final IBcpBacnetDevice bcpDevice = (IBcpBacnetDevice) bDevice;
        final String modelType = bcpDevice.getBcpParameters().getModelType();

        new Thread() {
            public void run() {
                if (bDevice.getStatus().isValid()) {
                    BRestService.this.pollConditional(bcpDevice, modelType);
                }
            }
        }.start();
    }

    private void executePollDevices() {
        // The pollingDevices flag prevents a second job from being submitted while one is marked
        // as running.
        if (!getPollingDevices()) {
            setPollingDevices(true);
            log.fine("Starting poll thread");

            // Clearing STALE here marks the latest settings as covered by a new poll.
            assignStale(false);

            BPollDevicesJob job = new BPollDevicesJob();

            // The job service is looked up by ORD, relative to this component, on each poll.
            BJobService jobService = (BJobService) BOrd.make("service:baja:JobService").get(this);
            jobService.submit(job, null);
        }
    }

    /**
     * Works out the device's IP address, then fetches its supported-services info and sets its
     * REST status to notApplicable, down or ok.
     */
    public void pollConditional(IBcpBacnetDevice device, String modelType) {
        log.fine("pollConditionnal:" + device.asBacnetDevice().getSlotPath().toString() + ", modelType=" + modelType);
        String ipAddress = "";

        try {
            // With the emulation debug flag set, the address comes from an ipAddr slot on the
            // device and the model-type check is skipped. If that slot is missing, the address
            // stays empty.
            boolean enableEmulation = QuavivexUtil.isDebug("emulIp");
            if (enableEmulation) {
                log.fine("Emul");
                BString ipAddressValue = (BString) device.asBacnetDevice().get("ipAddr");
                if (ipAddressValue != null) {
                    ipAddress = ipAddressValue.getString();
                }
            } else {
                log.fine("No emul");
                if (!BBcpSupportBacnetDevice.isRestModelType(modelType)) {

                    log.fine("Device is not Rest");
                    // Devices whose model type is not REST are marked notApplicable, and no
                    // request is sent.
                    device.setRestStatus(BBcpEnumRestStatus.notApplicable);
                    return;
                } else {
                    log.fine("Rest device detected");
                    // Address type 4 is a secure connect address and goes through the secure
                    // connect helper; any other type is resolved as IPv4.
                    BBacnetDevice bacnetDevice = device.asBacnetDevice();
                    // secure connect address
                    if (bacnetDevice.getAddress().getAddressType() == 4) {
                        ipAddress = BcpBacnetUtil.getIpFromScDevice(bacnetDevice);
                    } else {
                        ipAddress = QuavivexUtil.getIpv4Address(bacnetDevice);
                    }
                }
            }

        } catch (Exception e) {
            // The stack trace is printed only when FINE logging is on. A failure to find the
            // address marks the device down.
            if (log.isLoggable(Level.FINE)) {
                e.printStackTrace();
            }
            device.setRestStatus(BBcpEnumRestStatus.down);
            return;
        }

        // A device that was notApplicable starts as down, so it shows down until the request below
        // succeeds.
        if (device.getRestStatus().equals(BBcpEnumRestStatus.notApplicable))
            device.setRestStatus(BBcpEnumRestStatus.down);

        log.fine("Getting device info:" + ipAddress + ", " + (this.getHttpsEnabled() ? ("https port:" + this.getHttpsPort()) : ("http port:" + this.getHttpPort()))
                + ", user:" + this.getUserName());

        try {
            // The path is deviceUri, then the model URI prefix, then /info/supported-services,
            // sent with the query encode=xml. Port, scheme, credentials and socketTimeout come
            // from this service's properties.
            String deviceInfo = DeviceIpUtil.get(ipAddress, getHttpsEnabled() ? getHttpsPort() : getHttpPort(),
                    getDeviceUri() + ModelParameters.getUriPrefix() + "/info/supported-services", getUserName(),
                    getPwd().getValue(), getHttpsEnabled(), getSocketTimeout(), "encode=xml");

            // The info is stored even when empty. An empty reply then returns without changing the
            // status, so a device is marked ok only on a non-empty reply.
            device.getBcpParameters().setRestDeviceInfo(deviceInfo);
            if (deviceInfo.equals("")) {
                return;
            }

            device.setRestStatus(BBcpEnumRestStatus.ok);
        } catch (Exception e) {

            // Any request failure marks the device down; setRestDeviceInfo is not called, so the
            // stored info is left as it was.
            device.setRestStatus(BBcpEnumRestStatus.down);
        }
    }

    // //////////////////////////////////////////////////////////////////
    // Credentials manager
    // //////////////////////////////////////////////////////////////////

    protected final BPassword getPwd() {
        // Reads the password value inside AccessController.doPrivileged and wraps it in a new
        // BPassword. Callers use getValue to get the plain text they send to devices.
        return BPassword.make(AccessController.doPrivileged((PrivilegedAction<String>) getPassword()::getValue));
    }

    // //////////////////////////////////////////
    // Attributes
    // //////////////////////////////////////////
    private static String CREDENTIALS_ERROR_MSG = "Credentials are not initialized for RestService";

    private static final BIcon icon = BIcon.make("module://bcsIp/res/bcpServlet.png");
    @Override
    public BIcon getIcon() {
        return icon;
    }
    
    /**
     * Slot names in the reply vector that doServiceCommand builds for COMMAND_GET_LAUNCH_INFO.
     */
    public static final String SC_RSP_USERNAME = "userName";
    public static final String SC_RSP_RESTUSERNAME = "restUserName";
    public static final String SC_RSP_WEBSERVICE_EXISTS = "webServiceExists";
    public static final String SC_RSP_WEBSERVICE_ENABLED = "webServiceEnabled";
    public static final String SC_RSP_WEBSERVICE_HTTP_PORT = "webServiceHttpPort";
    public static final String SC_RSP_WEBSERVICE_HTTP_ENABLED = "webServiceHttpEnabled";
    public static final String SC_RSP_WEBSERVICE_HTTPS_PORT = "webServiceHttpsPort";
    public static final String SC_RSP_WEBSERVICE_HTTPS_ENABLED = "webServiceHttpsEnabled";
    public static final String SC_RSP_WEBSERVICE_HTTPS_ONLY = "webServiceHttpsOnly";
    public static final String SC_RSP_WEBSERVICE_HTTPS_MINPROTOCOL = "webServiceHttpsMinProtocol";
    public static final String SC_RSP_WEBSERVICE_AUTHSCHEME = "webServiceAuthenticationScheme";

    /**
     * Logger for this service, separate from the bcsIp.proxy logger used by BRestProxySessions.
     */
    public static final Logger log = Logger.getLogger("bcsIp.prot");

    private long lastRequestTime;
    private boolean restartPoll;
}
