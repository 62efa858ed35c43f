/*
 * Base station component that keeps a product license current. At start it decides whether the
 * platform brand license covers the product, then runs one license refresh and schedules an hourly
 * periodic refresh. Actions and station changes all pass through refreshLicensedSync, which uses
 * the shared modifyState counter so that at most one ProcessorThread runs at a time; requests that
 * arrive while it is busy are folded into one more pass. Each pass either applies brand licensing
 * or asks a lazily built LicenseManager to refresh from the file, the server or supplied bytes,
 * then evaluates the result and updates the visible properties. Subclasses supply the file names,
 * prefix, evaluation and property update.
 */
package com.quavivex.license.niagara;

import com.quavivex.license.LicenseManager;
import com.quavivex.util.files.Files;
import com.tridium.platform.BSystemPlatformService;

import java.security.PublicKey;
import java.util.ConcurrentModificationException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import javax.baja.file.BFileSystem;
import javax.baja.license.Feature;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;
import javax.baja.util.Lexicon;

/**
 * The transient properties are recomputed at each start instead of being saved with the station,
 * while the two timestamps persist, so the 24 hour server interval survives a restart.
 */
@NiagaraProperties
(
    {
            @NiagaraProperty(name = "licensedWithBrandId", type = "boolean",
                    defaultValue = "false", flags = Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN),
            @NiagaraProperty
            (
                    name = "hostId",
                    type = "String",
                    flags = Flags.TRANSIENT | Flags.READONLY,
                    defaultValue = "",
                    facets = @Facet(name="fieldWidth", value="60")
            ),
            @NiagaraProperty
            (
                    name = "niagaraHostId",
                    type = "String",
                    flags = Flags.TRANSIENT | Flags.READONLY,
                    defaultValue = ""
            ),
            @NiagaraProperty
            (
                    name = "processing",
                    type = "boolean",
                    defaultValue = "false",
                    flags = Flags.TRANSIENT | Flags.READONLY
            ),
            @NiagaraProperty
            (
                    name = "lastCountUpdateTime",
                    type = "baja:AbsTime",
                    defaultValue = "BAbsTime.DEFAULT",
                    flags = Flags.READONLY
            ),
            @NiagaraProperty
            (
                    name = "lastServerUpdateTime",
                    type = "baja:AbsTime",
                    defaultValue = "BAbsTime.DEFAULT",
                    flags = Flags.READONLY
            )        }
)
@NiagaraActions
(
    {@NiagaraAction(name = "updateLicense"),
     @NiagaraAction(name = "updateLicensePeriodic", flags = Flags.HIDDEN),
     @NiagaraAction(name = "importLicense",
                    parameterType = "BBlob",
                    defaultValue = "BBlob.DEFAULT",
                    flags = Flags.HIDDEN)}
)
public abstract class BNiagaraLicenseManager extends BComponent implements LicenseManager.ILicenseDataProcessor
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "licensedWithBrandId"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code licensedWithBrandId} property.
   * @see #getLicensedWithBrandId
   * @see #setLicensedWithBrandId
   */
  public static final Property licensedWithBrandId = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.HIDDEN, false, null);
  
  /**
   * Get the {@code licensedWithBrandId} property.
   * @see #licensedWithBrandId
   */
  public boolean getLicensedWithBrandId() { return getBoolean(licensedWithBrandId); }
  
  /**
   * Set the {@code licensedWithBrandId} property.
   * @see #licensedWithBrandId
   */
  public void setLicensedWithBrandId(boolean v) { setBoolean(licensedWithBrandId, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "hostId"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code hostId} property.
   * @see #getHostId
   * @see #setHostId
   */
  public static final Property hostId = newProperty(Flags.TRANSIENT | Flags.READONLY, "", BFacets.make("fieldWidth", 60));
  
  /**
   * Get the {@code hostId} property.
   * @see #hostId
   */
  public String getHostId() { return getString(hostId); }
  
  /**
   * Set the {@code hostId} property.
   * @see #hostId
   */
  public void setHostId(String v) { setString(hostId, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "niagaraHostId"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code niagaraHostId} property.
   * @see #getNiagaraHostId
   * @see #setNiagaraHostId
   */
  public static final Property niagaraHostId = newProperty(Flags.TRANSIENT | Flags.READONLY, "", null);
  
  /**
   * Get the {@code niagaraHostId} property.
   * @see #niagaraHostId
   */
  public String getNiagaraHostId() { return getString(niagaraHostId); }
  
  /**
   * Set the {@code niagaraHostId} property.
   * @see #niagaraHostId
   */
  public void setNiagaraHostId(String v) { setString(niagaraHostId, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "processing"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code processing} property.
   * @see #getProcessing
   * @see #setProcessing
   */
  public static final Property processing = newProperty(Flags.TRANSIENT | Flags.READONLY, false, null);
  
  /**
   * Get the {@code processing} property.
   * @see #processing
   */
  public boolean getProcessing() { return getBoolean(processing); }
  
  /**
   * Set the {@code processing} property.
   * @see #processing
   */
  public void setProcessing(boolean v) { setBoolean(processing, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "lastCountUpdateTime"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code lastCountUpdateTime} property.
   * @see #getLastCountUpdateTime
   * @see #setLastCountUpdateTime
   */
  public static final Property lastCountUpdateTime = newProperty(Flags.READONLY, BAbsTime.DEFAULT, null);
  
  /**
   * Get the {@code lastCountUpdateTime} property.
   * @see #lastCountUpdateTime
   */
  public BAbsTime getLastCountUpdateTime() { return (BAbsTime)get(lastCountUpdateTime); }
  
  /**
   * Set the {@code lastCountUpdateTime} property.
   * @see #lastCountUpdateTime
   */
  public void setLastCountUpdateTime(BAbsTime v) { set(lastCountUpdateTime, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "lastServerUpdateTime"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code lastServerUpdateTime} property.
   * @see #getLastServerUpdateTime
   * @see #setLastServerUpdateTime
   */
  public static final Property lastServerUpdateTime = newProperty(Flags.READONLY, BAbsTime.DEFAULT, null);
  
  /**
   * Get the {@code lastServerUpdateTime} property.
   * @see #lastServerUpdateTime
   */
  public BAbsTime getLastServerUpdateTime() { return (BAbsTime)get(lastServerUpdateTime); }
  
  /**
   * Set the {@code lastServerUpdateTime} property.
   * @see #lastServerUpdateTime
   */
  public void setLastServerUpdateTime(BAbsTime v) { set(lastServerUpdateTime, v, null); }

  ////////////////////////////////////////////////////////////////
  // Action "updateLicense"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code updateLicense} action.
   * @see #updateLicense()
   */
  public static final Action updateLicense = newAction(0, null);
  
  /**
   * Invoke the {@code updateLicense} action.
   * @see #updateLicense
   */
  public void updateLicense() { invoke(updateLicense, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "updateLicensePeriodic"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code updateLicensePeriodic} action.
   * @see #updateLicensePeriodic()
   */
  public static final Action updateLicensePeriodic = newAction(Flags.HIDDEN, null);
  
  /**
   * Invoke the {@code updateLicensePeriodic} action.
   * @see #updateLicensePeriodic
   */
  public void updateLicensePeriodic() { invoke(updateLicensePeriodic, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "importLicense"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code importLicense} action.
   * @see #importLicense(BBlob parameter)
   */
  public static final Action importLicense = newAction(Flags.HIDDEN, BBlob.DEFAULT, null);
  
  /**
   * Invoke the {@code importLicense} action.
   * @see #importLicense
   */
  public void importLicense(BBlob parameter) { invoke(importLicense, parameter, null); }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraLicenseManager.class);
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    private boolean lastLicensedVerified;


    // The brand decision must come before startPeriodicRefresh, because that call immediately
    // invokes updateLicense, and its command depends on isBrandLicensed.
    @Override
    public void atSteadyState() throws Exception
    {
        initBrandIdLicensing();
        startPeriodicRefresh();
        super.atSteadyState();
    }
    // Handles a component started after the station is already at steady state; before that point
    // nothing starts here and atSteadyState does the work.
    @Override
    public void started() throws Exception
    {
        super.started();
        if (Sys.atSteadyState())
        {
            initBrandIdLicensing();
            startPeriodicRefresh();
        }
    }
    // Cancels only the hourly tick; a ProcessorThread that is already running finishes its pass.
    @Override
    public void stopped() throws Exception
    {
        stopPeriodRefresh();
        super.stopped();
    }
    // Value cached by initBrandIdLicensing; it is false until that method has run.
    public boolean isBrandLicensed() {
        return brandLicenced;
    }
    private String getNiagaraHostIdFromPlatform()
    {
        // Asks the platform service for the station's host id, the base from which the product
        // host id is derived.
        return ((BSystemPlatformService)Sys.getService(BSystemPlatformService.TYPE)).getHostId();
    }
    // Drops the cached manager so the next getManager builds a new one from the current subclass
    // settings, then re-arms the schedule, which also fires an immediate update.
    protected void restart()
    {
        stopPeriodRefresh();
        manager = null;
        startPeriodicRefresh();
    }
    // Builds the LicenseManager on first use and reuses it until restart clears it. The product
    // host id is derived from the namespace, the subclass prefix and the platform host id, which
    // is also published in niagaraHostId. Passing this component as the data processor lets the
    // manager call back into it.
    public LicenseManager getManager() throws Exception
    {
        if (manager == null)
        {
            setNiagaraHostId(getNiagaraHostIdFromPlatform());
            Logger logger = Logger.getLogger(getLicenseLoggerId());
            String quavivexHostId = 
                LicenseManager.getHostId(LicenseManager.QUAVIVEX_CONTROLS_NAMESPACE, 
                        getQuavivexHostIdPrefix(), getNiagaraHostId());
            // getLicenseFileFolder is appended directly here and in getLicenseFilePath, so it is
            // expected to begin with a path separator.
            BOrd niaLicenseFolderOrd = BOrd.make("file:~shared" + getLicenseFileFolder());
            // The verification key is read from a module resource, so a missing resource makes
            // getManager throw and sends each pass into the catch of refreshLicense.
            PublicKey publicKey = LicenseManager.getStoredPublicKeyFromXmlRes(
                    Files.getFile(BOrd.make("module://bcsExternalLibs/rsc/publickey.xml"), false).getInputStream());
            NiagaraLicenseServerAccess serverAccess = 
                new NiagaraLicenseServerAccess(quavivexHostId, 
                                               niaLicenseFolderOrd, 
                                               getLicenseFileName(), 
                                               logger);
            manager = new LicenseManager(getLicenseFilePath(), getLicenseFileName(),
                    quavivexHostId, serverAccess, publicKey, this, logger);
        }
        return manager;
    }
    private String getLicenseFilePath() {
        // Joins the shared user home as a path body, then the subclass folder, then a trailing
        // slash.
        return BFileSystem.INSTANCE.localFileToPath(Sys.getNiagaraSharedUserHome()).getBody() +
            getLicenseFileFolder() + "/";
    }
    // Read before and after each refresh pass to detect a change from licensed to unlicensed.
    public boolean isLastLicensedVerified()
    {
        return lastLicensedVerified;
    }
    public void setLastLicensedVerified(boolean lastLicensedVerified)
    {
        this.lastLicensedVerified = lastLicensedVerified;
    }
    // Marker context passed by startPeriodicRefresh; doUpdateLicense recognizes it by type and
    // turns off the becomes-unlicensed notification for the startup refresh.
    private class StartupContext extends BasicContext
    {
    }
    // Handler of the updateLicense action. When brand licensed, a pass only reapplies brand
    // licensing, so bypass is enough; otherwise force makes the pass contact the server. A null
    // context or any context other than StartupContext enables notification. A busy state raises
    // an error only when the product is not brand licensed.
    public void doUpdateLicense(Context cx) throws Exception
    {               
        RefreshFromServerCommand command = 
            isBrandLicensed()? RefreshFromServerCommand.bypass : RefreshFromServerCommand.force;
        boolean isNotifyUnlicensed = (cx == null) || (!(cx instanceof StartupContext));
        if (!refreshLicensedSync(command, null, false, isNotifyUnlicensed) && !isBrandLicensed())
            throw new Exception("License update busy, please retry");
    }
    // Hourly tick. Only a product that is not brand licensed and whose subclass allows it uses
    // timed, which still contacts the server at most once per 24 hours; otherwise the pass only
    // reloads local data. A busy state is ignored, and the next tick tries again.
    public void doUpdateLicensePeriodic(Context cx) throws Exception
    {
        RefreshFromServerCommand command = RefreshFromServerCommand.bypass;
        if (!isBrandLicensed() && enablePeriodicRefreshFromServer())
            command = RefreshFromServerCommand.timed;
        refreshLicensedSync(command, null, false, true);
    }
    // Called on station changes. With retryWhenBusy the request is never dropped: if a pass is
    // running, it is marked to run once more. Brand-licensed products skip this.
    public void stationModified()
    {
        if (!isBrandLicensed())
            refreshLicensedSync(RefreshFromServerCommand.bypass, null, true, true);
    }
    
    // Passes the blob's bytes to updateLicenseFromByteArray, so a busy state surfaces as an
    // exception from the action.
    public void doImportLicense(BBlob bytesLicense)
    {
        updateLicenseFromByteArray(bytesLicense.copyBytes());
    }
    
    /**
     * This method is used to update the license with a license data, do not use 
     * server for license life renewal.
     * @param b array of bytes representing the license 
     */
    public void updateLicenseFromByteArray(byte[] b)
    {
        // Without retry, a running pass makes this call fail instead of queuing the bytes;
        // notification is off for supplied license data.
        if (!refreshLicensedSync(RefreshFromServerCommand.bypass, b, false, false))
            throw new ConcurrentModificationException("License update busy, please retry");
    }
    
    // force contacts the server on the pass, timed contacts it only when the last server update is
    // older than 24 hours, and bypass never contacts it.
    public enum RefreshFromServerCommand
    {
        force, bypass, timed
    }
    // Gate for every refresh. modifyState moves from IDLE to STANDBY here, to PROCESSING inside
    // the thread, and back to IDLE when the thread ends. Returns true only when a new thread was
    // started. Example: two station changes during one pass both set STANDBY, but they produce
    // only one extra pass.
    private boolean refreshLicensedSync(RefreshFromServerCommand command, Object license, 
            boolean retryWhenBusy, boolean notify)
    {      
        boolean oldStateIsIdle;
        if (retryWhenBusy)
        {
            // getAndSet leaves STANDBY behind even while a pass is running, and that is what
            // queues the extra pass.
            int oldState = modifyState.getAndSet(MODIFY_STANDBY);
            oldStateIsIdle = oldState == MODIFY_IDLE;
        }
        else
            oldStateIsIdle = modifyState.compareAndSet(MODIFY_IDLE, MODIFY_STANDBY);    
        if (!oldStateIsIdle)
            return false;
        // A null license means refresh according to the command; a String or byte array means
        // apply that data without contacting the server.
        if (license == null)
            new ProcessorThread(command, notify).start();
        else
            if (license instanceof String)
                new ProcessorThread((String)license, notify).start();
            else
                new ProcessorThread((byte[])license, notify).start();
        return true;
    }
    // Runs one or more refresh passes off the caller's thread and keeps processing true while it
    // works; each constructor sets either license data or a command.
    class ProcessorThread extends Thread
    {
        private RefreshFromServerCommand refreshFromServerCommand;
        private Object license;
        private boolean notifyUnlicensed;
        public ProcessorThread(String strLicense, boolean notifyUnlicensed)
        {
            this.license = strLicense;
            this.notifyUnlicensed = notifyUnlicensed;
        }
        public ProcessorThread(byte[] bytesLicense, boolean notifyUnlicensed)
        {
            this.license = bytesLicense;
            this.notifyUnlicensed = notifyUnlicensed;
        }
        public ProcessorThread(RefreshFromServerCommand refreshFromServerCommand, boolean notifyUnlicensed)
        {
            this.refreshFromServerCommand = refreshFromServerCommand;
            this.license = null;
            this.notifyUnlicensed = notifyUnlicensed;
        }
        /**
         * Each loop iteration refreshes once. The loop repeats, after a 30 second pause, only if a
         * request set STANDBY during the iteration. The finally block always returns the state to
         * IDLE and clears processing.
         */
        public void run()
        {
            try
            {
                // no delay before the first refresh
                boolean initialRefresh = true;
                setProcessing(true);
                do
                {
                    // Spaces repeated passes 30 seconds apart; the first pass runs at once.
                    if (!initialRefresh)
                        Thread.sleep(1000 * 30);
                    else
                        initialRefresh = false;
                    BAbsTime now = BAbsTime.now();
                    long curMillis = now.getMillis();      
                    // 24 hours is 86,400,000 ms. With the last server update at 08:00 on one day,
                    // a timed pass at 09:00 the next day contacts the server, and one at 07:00
                    // does not.
                    boolean refreshFromServer = 
                        (refreshFromServerCommand == RefreshFromServerCommand.force) || 
                        ((refreshFromServerCommand == RefreshFromServerCommand.timed) && 
                                (curMillis > getLastServerUpdateTime().getMillis() + 1000 * 60 * 60 *24));
                    // Switching to PROCESSING consumes the pending STANDBY, so only requests made
                    // after this point cause another iteration.
                    modifyState.set(MODIFY_PROCESSING);
                    boolean lastLicensed = isLastLicensedVerified();
                    if (license != null)
                        refreshLicense(false, license);    
                    else                        
                        if (refreshFromServer)
                        {
                            // The timestamp is stored before the server call, so a failed server
                            // call still waits a full day before the next timed attempt.
                            setLastServerUpdateTime(now);
                            refreshLicense(true, null);
                        }
                        else
                            refreshLicense(false, null);
                    // Raised only when the license goes from verified to not verified during this
                    // pass, never for a license that was already invalid.
                    if (notifyUnlicensed && lastLicensed && !isLastLicensedVerified())
                    {
                        BNotification notify = new BNotification();
                        notify.add("title", BString.make(lex.getText("service.notLicensed")));
                        notify.add("message", BString.make(getLicensableSoftwareName() + " " + 
                                lex.getText("service.becameUnlicensed")));
                        notify.raise(true);
                    }
                    // Records every pass, whether or not it reached the server.
                    setLastCountUpdateTime(now);
                }
                while (modifyState.get() == MODIFY_STANDBY);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                setProcessing(false);
                // If a request set STANDBY after the loop check, or during a pass that threw, the
                // same work restarts through the normal gate instead of being lost.
                int old = modifyState.getAndSet(MODIFY_IDLE);
                // restart
                if (old == MODIFY_STANDBY)
                    refreshLicensedSync(refreshFromServerCommand, license, false, notifyUnlicensed);
            }                    
        }
        /**
         * A pass without brand licensing refreshes through the manager, lets the subclass evaluate
         * validity, and publishes the result; a brand-licensed pass only publishes a
         * BrandIdLicenseEvaluatorResult. On failure a null result is published, which takes the
         * non-brand branch of updateLicensingProperties.
         */
        private void refreshLicense(boolean refreshFromServer, Object license)
        {
            try
            {
                if (!isBrandLicensed())
                {
                    if (license == null)
                        getManager().refreshLicense(refreshFromServer);
                    else
                        if (license instanceof String)
                            getManager().refreshLicense((String)license);
                        else
                            getManager().refreshLicense((byte[])license);
                    AbstractLicenseEvaluatorResult result = evaluate(getManager().isLicenseValid());
                    updateLicensingProperties(result);
                    getManager().printMessage("License properties refreshed (file:" +
                        getQuavivexHostIdPrefix() + "), t=" + (System.currentTimeMillis() / 1000) + " sec.");
                }
                else
                {               
                    BNiagaraLicenseManager.this.updateLicensingProperties(
                            new BrandIdLicenseEvaluatorResult());
                    getManager().printMessage("License properties refreshed (OEM)");
                }
            }
            catch (Exception e)
            {
                try
                {
                    updateLicensingProperties(null);
                    if (getManager().isLoggableFine())
                        e.printStackTrace();
                }
                catch (Exception e1){}                
            }
        }
    }
    // The ticket check means repeated calls from atSteadyState, started or restart start only one
    // schedule. The immediate invoke runs through the action with StartupContext before the hourly
    // ticks begin.
    public void startPeriodicRefresh()
    {
        if (refreshTicket == null)
        {
            invoke(BNiagaraLicenseManager.updateLicense, null, new StartupContext());
            refreshTicket = Clock.schedulePeriodically(this, BRelTime.makeHours(1),
                    BNiagaraLicenseManager.updateLicensePeriodic, null);
        }
    }
    // Clearing the ticket lets a later startPeriodicRefresh schedule again.
    public void stopPeriodRefresh()
    {
        if (refreshTicket != null)
        {
            refreshTicket.cancel();
            refreshTicket = null;
        }
    }
    
    public abstract String getQuavivexHostIdPrefix();
    protected abstract String getLicensableSoftwareName();
    protected abstract String getLicenseFileFolder();
    protected abstract String getLicenseFileName();
    protected abstract String getLicenseLoggerId();
    protected abstract boolean enableBrandIdLicensing();
    protected abstract boolean enablePeriodicRefreshFromServer();
    // Marker result: updateLicensingProperties checks for this type to hide the host-specific
    // slots.
    public static class BrandIdLicenseEvaluatorResult extends AbstractLicenseEvaluatorResult
    {
    }
    public abstract static class AbstractLicenseEvaluatorResult
    {
    }
    // A brand result clears the host id and hides it, the timestamps, the processing flag and the
    // updateLicense action. Any other result, including null, shows those slots and copies the
    // manager's host id. Flags are rebuilt from the slot defaults, so other runtime flag changes
    // on these slots are overwritten. The subclass hook always runs last with the same result.
    private void updateLicensingProperties(AbstractLicenseEvaluatorResult result) throws Exception
    {
        if (result instanceof BrandIdLicenseEvaluatorResult)
        {
            setHostId(((BString)hostId.getDefaultValue()).getString());
            setFlags(hostId, 
                     hostId.getDefaultFlags() | Flags.HIDDEN);
            setFlags(niagaraHostId, 
                     niagaraHostId.getDefaultFlags() | Flags.HIDDEN);
            setFlags(processing, 
                     processing.getDefaultFlags() | Flags.HIDDEN);
            setFlags(lastCountUpdateTime, 
                     lastCountUpdateTime.getDefaultFlags() | Flags.HIDDEN);
            setFlags(lastServerUpdateTime, 
                    lastServerUpdateTime.getDefaultFlags() | Flags.HIDDEN);
            setFlags(updateLicense, 
                    updateLicense.getDefaultFlags() | Flags.HIDDEN);
        }
        else
        {
            setHostId(getManager().getHostId());
            setFlags(hostId, hostId.getDefaultFlags() & ~Flags.HIDDEN);
            setFlags(niagaraHostId, niagaraHostId.getDefaultFlags() & ~Flags.HIDDEN);
            setFlags(processing, processing.getDefaultFlags() & ~Flags.HIDDEN);
            setFlags(lastCountUpdateTime, lastCountUpdateTime.getDefaultFlags() & ~Flags.HIDDEN);
            setFlags(lastServerUpdateTime, lastServerUpdateTime.getDefaultFlags() & ~Flags.HIDDEN);
            setFlags(updateLicense, updateLicense.getDefaultFlags() & ~Flags.HIDDEN);
        }
        updateLicensingPropertiesImpl(result);
    }
    protected abstract void updateLicensingPropertiesImpl(AbstractLicenseEvaluatorResult result);
    protected abstract AbstractLicenseEvaluatorResult evaluate(boolean licenseValid) throws Exception;
    @Override
    public void updateLicenseData(String licenseData) throws Exception
    {
        throw new Exception();
    }
    // Brand licensing applies only when the subclass enables it and the platform license carries
    // an accepted brand id; the result is cached and mirrored in licensedWithBrandId.
    private void initBrandIdLicensing() throws Exception
    {
        if (enableBrandIdLicensing())
            brandLicenced = evaluateBrandLicensed(); 
        else
            brandLicenced = false;
        setLicensedWithBrandId(brandLicenced);
    }
    // Reads the brandId attribute of the platform's brand feature; any exception counts as not
    // brand licensed.
    private boolean evaluateBrandLicensed()
    {
        try
        {
            Feature feature = Sys.getLicenseManager().getFeature("Tridium", "brand");
            String brandId = feature.get("brandId");
            return isBranIdValid(brandId);
        }
        catch (Exception e) 
        {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * In addition to the OEM distribution brand ids, subclasses
     * may override this to accept other brand ids.
     */
    protected boolean isSpecificBranIdValid(String brandId)
    {
        return false;
    }
    // OEM files are parsed once on first use and cached; a brand id is accepted if either the OEM
    // data or the subclass accepts it.
    private boolean isBranIdValid(String brandId)
    {
        if (oem == null)
        {
            oem = new OemDistribution();
            oem.parseOemFiles();
        }
        return (oem.isBrandId(brandId)) || isSpecificBranIdValid(brandId);
    }
    // Holds MODIFY_IDLE, MODIFY_STANDBY or MODIFY_PROCESSING and starts at 0, which is idle.
    private AtomicInteger modifyState = new AtomicInteger();
    private OemDistribution oem;
    private boolean brandLicenced;
    private LicenseManager manager;
    private Clock.Ticket refreshTicket;
    // Lexicon supplying the title and message text of the unlicensed notification.
    public Lexicon lex = Lexicon.make("bcsExternalLibs");
    private static final int MODIFY_IDLE = 0;
    private static final int MODIFY_STANDBY = 1;
    private static final int MODIFY_PROCESSING = 2;
}
