/*
 * Runs as a station job that hands each IBcpBacnetDevice with a valid status to the REST service's
 * pollConditional, and sets unreachable REST-model devices down. The service is kept in a field so
 * stopped and canceled can mark it stale and clear its polling flag. After the loop ends or fails,
 * the finally block counts ok and down devices, publishes the counts to the service and logs a
 * capped list plus a summary.
 */
package com.quavivex.rest.server.niagara;

import com.bcs.v3.ax.server.devices.bacnet.BBcpSupportBacnetDevice;
import com.bcs.v3.ax.server.devices.bacnet.IBcpBacnetDevice;
import com.bcs.v3.ax.server.enums.BBcpEnumRestStatus;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.bacnet.BBacnetNetwork;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.job.BSimpleJob;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Polls the REST status of the station's BACnet devices.
 */
@NiagaraType
public class BPollDevicesJob extends BSimpleJob {
	public Type getType()                    { return TYPE; }
	public static final Type TYPE = Sys.loadType(BPollDevicesJob.class);

	public void stopped() throws Exception    
	{
	  // Cleanup happens only while the station runs and the job is still alive. Otherwise
	  // super.stopped runs without touching the service.
	  if ( Sys.getStation().isRunning())
	  {
		if(service != null && this.isAlive()){
			service.assignStale(true);
			service.setPollingDevices(false);
		}
	  }
	  super.stopped();
	}

	public void canceled() 
	{
	  super.canceled();
	  if(service != null){
		  service.assignStale(true);
		  service.setPollingDevices(false);
	  }
	}
	  
	@Override
	public void run(Context cx) throws Exception {
		// Stays null if fetching the devices throws, which the finally block checks before
		// counting.
		BDevice[] allDevices = null;
		
		try {
			allDevices = getBacnetDevices();
			service = (BRestService) BOrd.make("service:bcsIp:RestService").get();
			log().start(lex.getText("startingJob"));
			Thread.sleep(1000);
			
			for (int i = 0; i < allDevices.length; i++) 
			{
				// PollDevice
				if(allDevices[i] instanceof IBcpBacnetDevice)
				{
					IBcpBacnetDevice bcp_dev = (IBcpBacnetDevice)allDevices[i];
					String devModelType = bcp_dev.getBcpParameters().getModelType();
					// Devices with a valid status are polled. An invalid REST-model device still
					// at notApplicable is set to down so that the final tally, which counts only
					// ok and down, includes it.
					if(allDevices[i].getStatus().isValid())
						service.pollConditional(bcp_dev, devModelType);
					// no poll, but if rest device, then down status directly
					else if(BBcpSupportBacnetDevice.isRestModelType(devModelType) 
								&& bcp_dev.getRestStatus().equals(BBcpEnumRestStatus.notApplicable))
					{
						bcp_dev.setRestStatus(BBcpEnumRestStatus.down);
					}
				}
				// Progress is the share of devices handled: 4 devices give 25, 50, 75 and 100. An
				// empty array skips the loop, so there is no division by zero.
				progress((int)(((double)(i+1))/allDevices.length*100));
				
			}
		} catch(Exception e) {
			// Marks the service data stale before rethrowing. The finally block still publishes
			// the counts.
			service.assignStale(true);
			e.printStackTrace();
			throw(e);
		}
		finally
		{
			// counter Rest devices
			int nbRestDevicesPollOk = 0;
			int nbRestDevices = 0;
			int nbPrint = 0;
			int nbMaxPrint = 100;
			
			if(allDevices==null)
			{}
			else for(int i=0;i<allDevices.length;i++)
			{
				if(allDevices[i] instanceof IBcpBacnetDevice)
				{
					IBcpBacnetDevice bcp_dev = (IBcpBacnetDevice)allDevices[i];
					if( bcp_dev.getRestStatus().equals(BBcpEnumRestStatus.ok))
					{
						nbRestDevicesPollOk++;
						nbRestDevices++;
						// The post-increment keeps counting past the cap. The first 100 ok or down
						// devices are logged, and the check after the loop sees that the cap was
						// reached.
						if(nbPrint++ < nbMaxPrint)
							log().message(lex.getText("aa.ok") + "   :  " +
							             getDeviceLongDisplayName(bcp_dev.asBacnetDevice()));
					}
					else if( bcp_dev.getRestStatus().equals(BBcpEnumRestStatus.down))
					{
						nbRestDevices++;
						if(nbPrint++ < nbMaxPrint)
							log().message(lex.getText("aa.error")+":  " +
								          getDeviceLongDisplayName(bcp_dev.asBacnetDevice()));
					}
				}
		        service.setNbRestDevicesPollOk(nbRestDevicesPollOk);
		        service.setNbRestDevices(nbRestDevices);
			}
			
			// publish the final counters
	        service.setNbRestDevicesPollOk(nbRestDevicesPollOk);
	        service.setNbRestDevices(nbRestDevices);
			service.setPollingDevices(false);
			if(nbPrint >= nbMaxPrint)
				log().message("... " + lex.getText("maxDevicesReached"));
			
			log().message("--- " + lex.getText("seeDeviceManager") + " ---");
			log().message(lex.getText("nbRestDevices") + ": " + nbRestDevices);
			log().message(lex.getText("nbRestDevicesOk") + ": " +  nbRestDevicesPollOk);
			// Errors are derived as total minus ok, which equals the number of down devices.
			log().message(lex.getText("nbRestDevicesErr") + ": " +  (nbRestDevices-nbRestDevicesPollOk));
		}
		
	}
	
  private BDevice[] getBacnetDevices() {
	    // Starts as an empty array so a failed lookup yields zero devices rather than null.
	    BDevice[] devices = new BDevice[0];
	    try {
	          devices = BBacnetNetwork.bacnet().getDevices();
	    } catch(Exception e){
	      // except if not bacnet devices
	      if (log.isLoggable(Level.FINE)) e.printStackTrace();
	    }
	    return devices;
	}
	  
  private void resetRestDeviceStatus(BDevice[] devices)
  {
	  for(int i=0;i<devices.length;i++)
		if(devices[i] instanceof IBcpBacnetDevice)
	  {
		  IBcpBacnetDevice bcp_dev = (IBcpBacnetDevice)devices[i];
		  if(bcp_dev.getRestStatus().equals(BBcpEnumRestStatus.ok))
			  bcp_dev.setRestStatus(BBcpEnumRestStatus.down);
	  }
  }
  	  
	/**
	 * Builds the device's display name path up to its device network.
	 */
	private String getDeviceLongDisplayName(BDevice bacnetDevice) {
		StringBuilder strbuf = new StringBuilder(bacnetDevice.getDisplayName(null));
		BComponent c = bacnetDevice.getParent().asComponent();
		// Prepends ancestor names until a BDeviceNetwork is reached, leaving the network's own
		// name out. Device D1 inside folder F gives F/D1.
		while (!(c instanceof BDeviceNetwork)){
			strbuf.insert(0, c.getDisplayName(null) + "/");
			c = c.getParent().asComponent();
		}
		return strbuf.toString();
	}
  
 /**
  * Set by run and read by stopped and canceled, which skip it while it is null.
  */
 private BRestService service = null;
  
 public static final Lexicon lex = Lexicon.make("bcsIp");
 /**
  * Its FINE level decides whether a failed device lookup prints a stack trace. Progress messages
  * go to the job log instead.
  */
 public static final Logger log = Logger.getLogger("bcsIp.prot");
 

}
