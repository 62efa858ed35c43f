/*
 * Station service that owns one DcRadiusServer and keeps it in step with the service's properties
 * and status. started enables the BRadiusUserConfig mix-in once the station is steady and prepares
 * a deferred start thread. changed then pushes lockout, device-filter, failure-limit and key
 * changes into the live server, restarts it for port, timeout and duplicate-interval changes, and
 * starts or stops it when enabled or licensed changes. startServer checks FIPS mode, licensing and
 * the enabled flag before it builds a server. Every outcome goes through assignStatus, which maps
 * ids DOWN, OK and FAULT to down, ok and fault while keeping the disabled flag.
 */
package com.quavivex.radius;

import com.bcs.v3.ax.server.services.BBcpService;
import com.bcs.v3.ax.server.util.BcpDatabaseUtil;

import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.BServiceContainer;

/**
 * Service hosting the RADIUS server.
 */
public class BRadiusService extends BAbstractService implements IServerNotifier
{

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

	////////////////////////////////////////////////////////////////
	// Property "licensed"
	////////////////////////////////////////////////////////////////
		
	/**
	 * Slot for the <code>licensed</code> property.
	 * @see com.quavivex.radius.BRadiusService#getLicensed
	 * @see com.quavivex.radius.BRadiusService#setLicensed
	 */
    public static final Property licensed = newProperty(3, false, null);
		
	/**
	 * Get the <code>licensed</code> property.
	 * @see com.quavivex.radius.BRadiusService#licensed
	 */
	public boolean getLicensed() { return getBoolean(licensed); }
		
	/**
	 * Set the <code>licensed</code> property.
	 * @see com.quavivex.radius.BRadiusService#licensed
	 */
	public void setLicensed(boolean v) { setBoolean(licensed, v, null); }
		
	////////////////////////////////////////////////////////////////
	// Property "enabled"
	////////////////////////////////////////////////////////////////
		
	/**
	 * Slot for the <code>enabled</code> property.
	 * @see com.quavivex.radius.BRadiusService#getEnabled
	 * @see com.quavivex.radius.BRadiusService#setEnabled
	 */
    public static final Property enabled = newProperty(0, false, null);
		
	/**
	 * Get the <code>enabled</code> property.
	 * @see com.quavivex.radius.BRadiusService#enabled
	 */
	public boolean getEnabled() { return getBoolean(enabled); }
		
	/**
	 * Set the <code>enabled</code> property.
	 * @see com.quavivex.radius.BRadiusService#enabled
	 */
	public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
		
	////////////////////////////////////////////////////////////////
	// Property "sharedKey"
	////////////////////////////////////////////////////////////////
		
	/**
	 * Slot for the <code>sharedKey</code> property.
	 * @see com.quavivex.radius.BRadiusService#getSharedKey
	 * @see com.quavivex.radius.BRadiusService#setSharedKey
	 */
    public static final Property sharedKey = newProperty(0, "", null);
		
	/**
	 * Get the <code>sharedKey</code> property.
	 * @see com.quavivex.radius.BRadiusService#sharedKey
	 */
	public String getSharedKey() { return getString(sharedKey); }
		
	/**
	 * Set the <code>sharedKey</code> property.
	 * @see com.quavivex.radius.BRadiusService#sharedKey
	 */
	public void setSharedKey(String v) { setString(sharedKey, v, null); }
		
	////////////////////////////////////////////////////////////////
	// Property "authPort"
	////////////////////////////////////////////////////////////////
		
	/**
	 * Slot for the <code>authPort</code> property.
	 * @see com.quavivex.radius.BRadiusService#getAuthPort
	 * @see com.quavivex.radius.BRadiusService#setAuthPort
	 */
    public static final Property authPort = newProperty(0, 1812, BFacets.make("min", BInteger.make(1), "max", BInteger.make(65535)));
		
	/**
	 * Get the <code>authPort</code> property.
	 * @see com.quavivex.radius.BRadiusService#authPort
	 */
	public int getAuthPort() { return getInt(authPort); }
		
	/**
	 * Set the <code>authPort</code> property.
	 * @see com.quavivex.radius.BRadiusService#authPort
	 */
	public void setAuthPort(int v) { setInt(authPort, v, null); }
		
	////////////////////////////////////////////////////////////////
	// Property "accPort"
	////////////////////////////////////////////////////////////////
		
	/**
	 * Slot for the <code>accPort</code> property.
	 * @see com.quavivex.radius.BRadiusService#getAccPort
	 * @see com.quavivex.radius.BRadiusService#setAccPort
	 */
    public static final Property accPort = newProperty(0, 1813, BFacets.make("min", BInteger.make(1), "max", BInteger.make(65535)));
		
	/**
	 * Get the <code>accPort</code> property.
	 * @see com.quavivex.radius.BRadiusService#accPort
	 */
	public int getAccPort() { return getInt(accPort); }
		
	/**
	 * Set the <code>accPort</code> property.
	 * @see com.quavivex.radius.BRadiusService#accPort
	 */
	public void setAccPort(int v) { setInt(accPort, v, null); }
		
	////////////////////////////////////////////////////////////////
	// Property "socketTimeout"
	////////////////////////////////////////////////////////////////
		
	/**
	 * Slot for the <code>socketTimeout</code> property.
	 * @see com.quavivex.radius.BRadiusService#getSocketTimeout
	 * @see com.quavivex.radius.BRadiusService#setSocketTimeout
	 */
    public static final Property socketTimeout = newProperty(0, 10000, BFacets.make("units", BUnit.getUnit("millisecond"), "min", BInteger.make(1)));
		
	/**
	 * Get the <code>socketTimeout</code> property.
	 * @see com.quavivex.radius.BRadiusService#socketTimeout
	 */
	public int getSocketTimeout() { return getInt(socketTimeout); }
		
	/**
	 * Set the <code>socketTimeout</code> property.
	 * @see com.quavivex.radius.BRadiusService#socketTimeout
	 */
	public void setSocketTimeout(int v) { setInt(socketTimeout, v, null); }
		
	////////////////////////////////////////////////////////////////
	// Property "duplicateInterval"
	////////////////////////////////////////////////////////////////
		
	/**
	 * Slot for the <code>duplicateInterval</code> property.
	 * @see com.quavivex.radius.BRadiusService#getDuplicateInterval
	 * @see com.quavivex.radius.BRadiusService#setDuplicateInterval
	 */
    public static final Property duplicateInterval = newProperty(0, 30000L, BFacets.make("units", BUnit.getUnit("millisecond"), "min", BInteger.make(1)));
		
	/**
	 * Get the <code>duplicateInterval</code> property.
	 * @see com.quavivex.radius.BRadiusService#duplicateInterval
	 */
	public long getDuplicateInterval() { return getLong(duplicateInterval); }
		
	/**
	 * Set the <code>duplicateInterval</code> property.
	 * @see com.quavivex.radius.BRadiusService#duplicateInterval
	 */
	public void setDuplicateInterval(long v) { setLong(duplicateInterval, v, null); }
		
	////////////////////////////////////////////////////////////////
	// Property "maxFailure"
	////////////////////////////////////////////////////////////////
		
	/**
	 * Slot for the <code>maxFailure</code> property.
	 * @see com.quavivex.radius.BRadiusService#getMaxFailure
	 * @see com.quavivex.radius.BRadiusService#setMaxFailure
	 */
    public static final Property maxFailure = newProperty(0, 10, BFacets.make("min", BInteger.make(1)));
		
	/**
	 * Get the <code>maxFailure</code> property.
	 * @see com.quavivex.radius.BRadiusService#maxFailure
	 */
	public int getMaxFailure() { return getInt(maxFailure); }
		
	/**
	 * Set the <code>maxFailure</code> property.
	 * @see com.quavivex.radius.BRadiusService#maxFailure
	 */
	public void setMaxFailure(int v) { setInt(maxFailure, v, null); }
		
	////////////////////////////////////////////////////////////////
	// Property "lockoutDuration"
	////////////////////////////////////////////////////////////////
		
	/**
	 * Slot for the <code>lockoutDuration</code> property.
	 * @see com.quavivex.radius.BRadiusService#getLockoutDuration
	 * @see com.quavivex.radius.BRadiusService#setLockoutDuration
	 */
    public static final Property lockoutDuration = newProperty(0, 2 * 60, BFacets.make("units", BUnit.getUnit("second"), "min", BInteger.make(1)));
		
	/**
	 * Get the <code>lockoutDuration</code> property.
	 * @see com.quavivex.radius.BRadiusService#lockoutDuration
	 */
	public int getLockoutDuration() { return getInt(lockoutDuration); }
		
	/**
	 * Set the <code>lockoutDuration</code> property.
	 * @see com.quavivex.radius.BRadiusService#lockoutDuration
	 */
	public void setLockoutDuration(int v) { setInt(lockoutDuration, v, null); }
		
	////////////////////////////////////////////////////////////////
	// Property "onlyDatabaseDevices"
	////////////////////////////////////////////////////////////////
		
	/**
	 * Slot for the <code>onlyDatabaseDevices</code> property.
	 * @see com.quavivex.radius.BRadiusService#getOnlyDatabaseDevices
	 * @see com.quavivex.radius.BRadiusService#setOnlyDatabaseDevices
	 */
    public static final Property onlyDatabaseDevices = newProperty(0, false, null);
		
	/**
	 * Get the <code>onlyDatabaseDevices</code> property.
	 * @see com.quavivex.radius.BRadiusService#onlyDatabaseDevices
	 */
	public boolean getOnlyDatabaseDevices() { return getBoolean(onlyDatabaseDevices); }
		
	/**
	 * Set the <code>onlyDatabaseDevices</code> property.
	 * @see com.quavivex.radius.BRadiusService#onlyDatabaseDevices
	 */
	public void setOnlyDatabaseDevices(boolean v) { setBoolean(onlyDatabaseDevices, v, null); }

	// Property "faultCause"
	public String getFaultCause() { return getString(faultCause); }

	public void setFaultCause(String v) { setString(faultCause, v, null); }

	public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(50)));
		
	//region Type
    @Override
    public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BRadiusService.class);
	//endregion Type
	
	/*- ------------ END BAJA AUTO GENERATED CODE ------------ -*/
	private Thread initThread; 
	/**
	 * Holds the last id given to assignStatus. setStatus reuses it, so toggling disabled rebuilds
	 * the status without losing whether the server was down, ok or in fault.
	 */
	private int currentStatus;

  /**
   * This and the steady-state check in started together enable the mix-in, whether the service
   * starts before or after the station reaches steady state.
   */
  @Override
public void atSteadyState() throws Exception 
  {
    super.atSteadyState();
    Sys.getStation().getComponentSpace().enableMixIn(BRadiusUserConfig.TYPE);
  }
  
	@Override
	public void started() throws Exception
	{
		super.started();
      // down, not yet tested
      assignStatus(DOWN,"");
	  if (Sys.atSteadyState())
	    Sys.getStation().getComponentSpace().enableMixIn(BRadiusUserConfig.TYPE);
	}
	@Override
	public void stopped() throws Exception
	{
		super.stopped();
		// stopServer does not clear the server field, so the null checks in changed still find the
		// stopped instance.
		stopServer();
	}
	
	public boolean isParentLegal(BComponent _parent)
	{
		// While a station is running, the parent must be a service container, a direct child of
		// one, or a BBcpService. Without a station, every parent is accepted.
		if (Sys.getStation() != null && !(_parent instanceof BServiceContainer) && !(_parent.asComponent().getParent() instanceof BServiceContainer) && !(_parent instanceof BBcpService)) 
		  return false;
		return true;
	}
	
	@Override
	public void changed(Property prop, Context context)
	{
		super.changed(prop, context);
		// Changes made before steady state, such as values applied while the station loads, are
		// ignored here, so loading neither reconfigures nor restarts the server.
		if (Sys.atSteadyState())
		{
			if (prop == lockoutDuration)
			{
				// These four settings are applied to the running server in place, with no restart.
				// They are skipped while no server exists, and the next startServer passes their
				// current values to the constructor.
				if (server != null)
					server.setLockoutPeriod(getLockoutDuration());
			}
			else if (prop == onlyDatabaseDevices)
			{
				if (server != null)
					server.setOnlyDatabaseDevices(getOnlyDatabaseDevices());
			}
			else if (prop == maxFailure)
			{
				if (server != null)
					server.setMaxLogFailures(getMaxFailure());
			}
			else if (prop == sharedKey) 
			{
				if (server != null)
					server.setSecret(getSharedKey());
			}
			else if (prop == authPort || prop == socketTimeout || prop == duplicateInterval)
			{
				// These values reach the server only through server.start. So the server is
				// stopped, the calling thread sleeps for one second with any interruption ignored,
				// and the server is started again.
				stopServer(); 
				try {Thread.sleep(1000); }catch(Exception e){}
				startServer();	
			}
			else if (prop == enabled) 
			{
				if (getEnabled()) 
				{
					// Clearing the old cause first stops a fault from an earlier failed start from
					// lingering. startServer sets a new cause if it fails again.
					setFaultCause("");
          startServer();
        } 
				else 
          stopServer();
	    } 
			else if (prop == licensed) 
			{
				// Starting runs on a new thread each time, not on the thread that made the change.
				// Losing the license stops the server whatever enabled says.
				if (getEnabled() && getLicensed()) 
				{
					initThread = new Thread() 
					{
						@Override
						public void run() {
							// enabled is read when the thread runs, not when the thread is created.
							if (getEnabled())
								startServer();
						} 
					};
					initThread.start();
				}
	      if (!getLicensed()) 
          stopServer();
      }
	 	}   
	}
	
	public Type[] getServiceTypes() { return (serviceTypes); }
	
	@Override
	public void setStatus(BStatus status)
	{
	  // Only the disabled bit of the incoming status is used, and the rest is rebuilt from
	  // currentStatus. With currentStatus 1 and a disabled status the result is BStatus.disabled,
	  // and re-enabling gives BStatus.ok. The null reason keeps any existing fault cause.
	  final boolean isDisabled = status.isDisabled();
	  assignStatus(currentStatus, null, isDisabled);
	}
	
	@Override
	public void assignStatus(int id, String reason)
	{
	  // Takes the disabled bit from the current status, so a change by id never alters whether the
	  // service is disabled.
	  assignStatus(id, reason, super.getStatus().isDisabled());
	}
	
	/** Map a server status id (DOWN, OK or FAULT) to the service status. */
	public void assignStatus(int id, String reason, boolean isDisabled)
	{
	  // currentStatus is stored even for unknown ids. Those fall to the default branch, which
	  // leaves the status down and the fault cause untouched.
	  currentStatus = id;
	  BStatus newStatus = BStatus.down;

	  switch (id)
    {
    case DOWN:
      newStatus = BStatus.make(BStatus.DOWN | (isDisabled ? BStatus.DISABLED : 0));
      setFaultCause("");
      break;
    case OK:
	    newStatus = isDisabled ? BStatus.disabled : BStatus.ok;
      setFaultCause("");
	    break;
    case FAULT:
      newStatus = BStatus.make(BStatus.FAULT | (isDisabled ? BStatus.DISABLED : 0));
      // A null, empty or unchanged reason keeps the previous cause, so setStatus, which passes
      // null, preserves the fault text.
      if (reason != null && !reason.equals("") && !reason.equals(getFaultCause()))
        setFaultCause(reason);
      break;
    default:
      break;
    }

    // Writing only on change avoids setting an identical status again on every call.
    if (!super.getStatus().equals(newStatus))
    super.setStatus(newStatus);
	}
	
	private void startServer()
	{
		// Without a station no server is created and the status is left as it was.
		if (Sys.getStation() == null)  return;

		// The checks run in this order, so in FIPS mode the license is never consulted. Each
		// failure is reported as FAULT with its reason, and no server is built.
		if (BcpDatabaseUtil.isFips())
    {
      assignStatus(FAULT,"Radius is not compatible with FIPS");
    }
    else if (!BBcpService.isRadiusServiceLicensed())
    {
      assignStatus(2,"Radius server not licensed");
    }
    else if (getEnabled())
    {
      logger.trace("Start Radius server");				
      // A new server is built on every start with the current key and limits, while the port,
      // socket timeout and duplicate interval are passed to start.
      server = new DcRadiusServer(this, getSharedKey(), getMaxFailure(), 
          getLockoutDuration(), getOnlyDatabaseDevices());
      try
      {
        server.start(true, false, getAuthPort(), getSocketTimeout(), 
            getDuplicateInterval());
      }
      catch (Exception e)
      {
        // Any exception from start, not only a socket error, is reported with this fixed reason.
        // The stack trace is printed only when logger.isLoggable(3) is true.
        assignStatus(FAULT,"Radius server not started : Socket Exception");
        if (logger.isLoggable(3))
          e.printStackTrace();
      }
		}
	}
	
	private void stopServer()
	{
		logger.trace("Stop Radius server");				
		// The status is not changed here, so the service keeps its last reported status after
		// stopping.
		if (server != null)
	    server.stop();
	}

	//region Fields
	private Type[] serviceTypes    = { TYPE };	  
	/**
	 * Null until startServer first reaches the construction step. Every use in changed and
	 * stopServer checks for null first.
	 */
	private DcRadiusServer server;
	//endregion Fields

	private static final BIcon icon           = BIcon.make("module://bcsIp/res/key.png");

	@Override
	public BIcon getIcon() { return icon; }     

	private static Log logger = Log.getLog("bcsIp.radius");
}
