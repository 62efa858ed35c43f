/*
 * Keeps a map of proxied HTTP connections, keyed by a connection hash, and mirrors it as child
 * session components. addConnectionEntry stores a ticket stamped with the current time,
 * getConnection refreshes that stamp, and removeConnection closes the connection and drops its
 * ticket; each of these changes raises the connectionsModified flag. A one-shot java.util.Timer
 * fires after 5000 ms and calls clearExpiredConnections. That method closes tickets idle longer
 * than sessionTimeout, schedules a new timer while entries remain, and calls synchronizeSessions
 * to rebuild the children if the flag was set. Map changes run under the lock object; child
 * component updates run outside it.
 */
package com.quavivex.rest.server.niagara;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import javax.baja.net.HttpConnection;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

public class BRestProxySessions extends BComponent {
    public boolean getEnable() {
        return getBoolean(enable);
    }

    /**
     * Set the <code>enable</code> property.
     * 
     * @see #enable
     */
    public void setEnable(boolean v) {
        setBoolean(enable, v, null);
    }

    public static final Property enable = newProperty(0, BBoolean.FALSE, null);

    // Property "sessionTimeout"
    public int getSessionTimeout() {
        return getInt(sessionTimeout);
    }

    /**
     * Set the <code>sessionTimeout</code> property.
     * 
     * @see #sessionTimeout
     */
    public void setSessionTimeout(int v) {
        setInt(sessionTimeout, v, null);
    }

    /**
     * Idle limit in milliseconds, passed to isExpired by the timer task. With the default of 30000
     * and a check every 5000 ms, an unused connection is closed between about 30 and 35 seconds
     * after its last request.
     */
    public static final Property sessionTimeout = newProperty(0, 30000,
            BFacets.make("units", BUnit.getUnit("millisecond"), "min", BInteger.make(0)));

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BRestProxySessions.class);

    @Override
    public void started() throws Exception {
        super.started();

        // remove sessions left from a previous run
        BRestProxySession sessions[] = (BRestProxySession[]) getChildren(BRestProxySession.class);
        // The connection map starts empty, so any session child present at this point has no
        // ticket behind it and is removed.
        for (int i = 0; i < sessions.length; i++) {
            this.remove(sessions[i]);
        }

    }

    @Override
    public void atSteadyState() throws Exception {
        super.atSteadyState();
    }

    // ////////////////////////////////////////////////////////////////

    @Override
    public void removed(Property property, BValue oldValue, Context context) {
        super.removed(property, oldValue, context);

        // Reacts only once the station is running and at steady state, so removals during startup,
        // such as the loop in started, do not raise the flag.
        if (Sys.getStation() != null && Sys.atSteadyState()) {
            if (property.getType().is(BRestProxySession.TYPE)) {
                // Raising the flag makes the next clearExpiredConnections call
                // synchronizeSessions, which adds the child again if its connection is still in
                // the map.
                connectionsModified.set(true);
            }
        }
    }

    /**
     * Makes the children match the map in two passes: first it adds a missing child for each
     * ticket, then it removes each child whose name does not lead back to a ticket. It is called
     * from clearExpiredConnections after the flag has been cleared, outside the lock.
     */
    private void synchronizeSessions() {
        // add a session child for each open connection
        for (ConnectionTicket ticket : connectionMap.values()) {
            // create the session component if it doesn't exist
            addSessionChild(ticket.getConnectionId());
        }

        // Hash codes are collected first and removed afterwards, so no child is removed while the
        // property list is being walked.
        ArrayList<Integer> removeList = new ArrayList<Integer>();
        // iterate thru all node properties
        for (Property p : getProperties()) {
            if (p.getType().is(BRestProxySession.TYPE)) {
                // parse the hash code from the hexadecimal suffix of the property name
                String name = p.getName();
                // The suffix is parsed as a long and then narrowed to int because negative hash
                // codes are written as eight hex digits. For -1 the name is Conn_FFFFFFFF;
                // parseLong gives 4294967295, and the cast turns it back into -1. Integer.parseInt
                // would reject that text as out of range.
                Integer hashCode = new Integer((int) Long.parseLong(name.substring(name.indexOf('_') + 1), 16));
                ConnectionTicket ticket = connectionMap.get(hashCode);
                if (ticket == null) {
                    removeList.add(hashCode);
                }
            }
        }

        for (Integer hashCode : removeList) {
            removeSessionChild(hashCode);
        }
        log.fine("Synchronized connections to size:" + connectionMap.size());
    }

    private void addSessionChild(ConnectionId connectionId) {
        // The add is skipped when a slot with this name already exists, so repeated
        // synchronisation leaves one child per connection.
        String name = connectionName(connectionId.hashCode());
        Property p = this.getProperty(name);
        if (p == null) {
            this.add(name, new BRestProxySession(connectionId), 65536);
        }
    }

    private void removeSessionChild(ConnectionId connectionId) {
        removeSessionChild(connectionId.getHashCode());
    }

    private void removeSessionChild(Integer hashCode) {
        String name = connectionName(hashCode);
        Property p = this.getProperty(name);
        if (p != null) {
            remove(p, null);
        }
    }

    private String connectionName(int hashCode) {
        // For example, hash code 255 gives Conn_FF; synchronizeSessions reads the text after the
        // underscore back as hexadecimal.
        return "Conn_" + Integer.toHexString(hashCode).toUpperCase();
    }

    // ////////////////////////////////////////////////////////////////

    public void addConnectionEntry(ConnectionId connectionId, HttpConnection connection) {
        // Stores or replaces the ticket for this hash; a second entry with the same hash
        // overwrites the first without closing its connection. The expiry timer is started only
        // when none is pending, so a single chain of timer runs exists.
        synchronized (lock) {
            ConnectionTicket ticket = new ConnectionTicket(connection, connectionId);
            connectionMap.put(connectionId.getHashCode(), ticket);
            this.startTimerIfNoPending();
            connectionsModified.set(true);
        }
    }

    public HttpConnection getConnection(ConnectionId connectionId) {
        HttpConnection connection = null;
        synchronized (lock) {
            ConnectionTicket ticket = connectionMap.get(connectionId.getHashCode());
            if (ticket == null) {
                return null;
            }
            // Refreshing the timestamp on every lookup is what keeps a connection that is in use
            // from expiring.
            ticket.resetLastRequestTime();
            connection = ticket.getHttpConnection();
        }
        log.fine("Get connection, client:" + connectionId.getClientAddress() + " (" + connectionId.getClientScheme() + ") to address: "
                + connectionId.getIpAddress());

        // A session child exists only after a timer run has synchronised, so for a new connection
        // this lookup can find nothing. Any exception raised here is ignored, and the connection
        // is still returned.
        try {
            BRestProxySession session = (BRestProxySession) this.get(connectionName(connectionId.hashCode()));
            if (session != null) {
                session.indicateTransaction();
            }
        } catch (Exception e) {

        }

        return connection;
    }

    public void removeConnection(ConnectionId connectionId) {
        boolean removed = false;
        synchronized (lock) {
            ConnectionTicket ticket = connectionMap.get(connectionId.getHashCode());
            if (ticket != null) {
                try {
                    // Close failures are ignored, so the ticket is removed from the map either
                    // way.
                    ticket.httpConnection.close();
                } catch (Exception e) {
                }
                connectionMap.remove(connectionId.getHashCode());
                connectionsModified.set(true);
                removed = true;
            }
        }
        // Logs only when a ticket was found, so removing an unknown connection produces no output.
        if (removed)
            log.fine("Remove Connection, addrees: :" + connectionId.getIpAddress());

    }

    /**
     * Runs on the timer thread through ConnectionDeleteTask, which passes the current
     * sessionTimeout value.
     */
    public void clearExpiredConnections(int timeout) {
        log.fine("ClearExpiredConnections: " + connectionMap.size());
        synchronized (lock) {
            try {
                Iterator<Map.Entry<Integer, ConnectionTicket>> it = connectionMap.entrySet().iterator();
                while (it.hasNext()) {
                    ConnectionTicket ticket = it.next().getValue();
                    // For example, with the last request at 1000 ms and a timeout of 30000, the
                    // ticket expires only once the clock passes 31000.
                    if (ticket.isExpired(timeout)) {
                        try {
                            ticket.getHttpConnection().close();
                        } catch (Throwable e) {

                        }
                        connectionsModified.set(true);
                        // Removing through the iterator lets the scan continue while entries are
                        // dropped.
                        it.remove();
                    }
                }
            } finally {
                // Runs even if the scan throws. It cancels the timer that fired this run and
                // starts a new 5000 ms one only if tickets remain. Checking therefore stops once
                // the map is empty, until addConnectionEntry starts it again.
                if (persistencyTimer != null)
                    persistencyTimer.cancel();
                persistencyTimer = null;
                if (connectionMap.size() > 0) {
                    this.startTimer();
                }
            }
        }
        // getAndSet clears the flag atomically, so a change flagged after this point triggers
        // synchronisation on the next run instead of being lost.
        if (connectionsModified.getAndSet(false)) {
            synchronizeSessions();
        }
    }

    /**
     * Pairs an open HTTP connection with its identifier and the time it was last used.
     */
    class ConnectionTicket {

        private HttpConnection httpConnection;
        private long lastRequestTime;
        private ConnectionId connectionId;

        public ConnectionTicket(HttpConnection httpConnection, ConnectionId connectionId) {
            this.httpConnection = httpConnection;
            this.connectionId = connectionId;
            resetLastRequestTime();
        }

        public HttpConnection getHttpConnection() {
            return httpConnection;
        }

        public ConnectionId getConnectionId() {
            return connectionId;
        }

        public void resetLastRequestTime() {
            lastRequestTime = System.currentTimeMillis();
        }

        public boolean isExpired(int timeout) {
            // The logged value is the number of milliseconds left before expiry; it is negative
            // once the ticket has expired.
            log.fine("Timeout: " + (lastRequestTime + timeout - System.currentTimeMillis()));
            return System.currentTimeMillis() > (lastRequestTime + timeout);
        }

    }

    // ////////////////////////////////////////////////////////////////
    // Transaction persistency
    // ////////////////////////////////////////////////////////////////
    private void startTimerIfNoPending() {
        // Called with the lock held from addConnectionEntry, so this check and start cannot
        // interleave with clearExpiredConnections replacing the timer.
        if (persistencyTimer == null) {
            startTimer();
        }
    }

    private void startTimer() {
        log.fine("Start timer");
        // start a timertask that will delete the connections that are expire
        persistencyTimer = new Timer();
        // Each start creates a new Timer with its own thread and schedules a single run, not a
        // repeating one. Repetition comes only from clearExpiredConnections starting the next
        // timer.
        persistencyTimer.schedule(new ConnectionDeleteTask(), 5000);
    }

    private class ConnectionDeleteTask extends TimerTask {
        @Override
        public void run() {
            clearExpiredConnections(getSessionTimeout());
        }
    }

    // //////////////////////////////////////
    // fields
    // //////////////////////////////////////

    private volatile AtomicBoolean connectionsModified = new AtomicBoolean(false);

    /**
     * Guards the connection map, the ticket timestamps and persistencyTimer. The atomic
     * connectionsModified flag above is set inside this lock and read and cleared outside it.
     */
    private final Object lock = new Object();

    private Timer persistencyTimer = null;
    /**
     * Keyed by ConnectionId.getHashCode(), so two identifiers with equal hash codes share one
     * entry.
     */
    private final ConcurrentHashMap<Integer, ConnectionTicket> connectionMap = new ConcurrentHashMap<Integer, ConnectionTicket>();

    public static final Logger log = Logger.getLogger("bcsIp.proxy");

    
    public BIcon getIcon() { return icon; }
    private static final BIcon icon = BIcon.make("module://bcsv3/com/bcs/v3/ax/res/icons/connection.png");
}
