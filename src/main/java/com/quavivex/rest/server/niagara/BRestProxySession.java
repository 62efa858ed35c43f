/*
 * Represents one proxied REST session as a component. Its read-only properties expose the client
 * address and scheme, the target address, port and scheme, and the login and last transaction
 * times. The ConnectionId constructor fills every property from the connection and stamps both
 * times with the same instant. indicateTransaction then advances the last transaction time, and
 * isEquivalent matches the session against a connection hash code.
 */
package com.quavivex.rest.server.niagara;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A proxied REST session between a client and a device.
 */
public class BRestProxySession extends BComponent {

	/**
	 * Flags.READONLY keeps users from editing this value. The class sets it itself through
	 * setSrcIpAddress.
	 */
	public static final Property srcIpAddress = newProperty(Flags.READONLY, "", null);

	public String getSrcIpAddress() {
		return getString(srcIpAddress);
	}

	public void setSrcIpAddress(String v) {
		setString(srcIpAddress, v, null);
	}

	public static final Property srcScheme = newProperty(Flags.READONLY, "", null);

	public String getSrcScheme() {
		return getString(srcScheme);
	}

	public void setSrcScheme(String v) {
		setString(srcScheme, v, null);
	}

	public static final Property dstIpAddress = newProperty(Flags.READONLY, "", null);

	public String getDstIpAddress() {
		return getString(dstIpAddress);
	}

	public void setDstIpAddress(String v) {
		setString(dstIpAddress, v, null);
	}

	public static final Property dstScheme = newProperty(Flags.READONLY, "", null);

	public String getDstScheme() {
		return getString(dstScheme);
	}

	public void setDstScheme(String v) {
		setString(dstScheme, v, null);
	}

	/**
	 * Defaults to -1 until a ConnectionId supplies the real port.
	 */
	public static final Property dstPort = newProperty(Flags.READONLY, -1, null);

	public int getDstPort() {
		return getInt(dstPort);
	}

	public void setDstPort(int v) {
		setInt(dstPort, v, null);
	}

	/**
	 * Transient, so the value is not saved with the station. The facet makes the displayed time
	 * include seconds.
	 */
	public static final Property loginTime = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.DEFAULT, BFacets.make("showSeconds", BBoolean.TRUE));

	public BAbsTime getLoginTime() {
		return (BAbsTime) get(loginTime);
	}

	public void setLoginTime(BAbsTime v) {
		set(loginTime, v, null);
	}

	public static final Property lastTransactionTime = newProperty(Flags.READONLY | Flags.TRANSIENT, BAbsTime.DEFAULT, BFacets.make("showSeconds", BBoolean.TRUE));

	public BAbsTime getLastTransactionTime() {
		return (BAbsTime) get(lastTransactionTime);
	}

	public void setLastTransactionTime(BAbsTime v) {
		set(lastTransactionTime, v, null);
	}

	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BRestProxySession.class);
	
	/**
	 * Null for instances made with the no-arg constructor. The other constructor stores it for
	 * getConnectionId and isEquivalent.
	 */
	private ConnectionId connectionId;
	

	public BRestProxySession() {
		super();
	}
	
	/**
	 * @param connectionId
	 */
	public BRestProxySession(ConnectionId connectionId) {
		super();
		this.connectionId = connectionId;
		setSrcIpAddress(connectionId.getClientAddress());
		setSrcScheme(connectionId.getClientScheme());
		setDstIpAddress(connectionId.getIpAddress());
		setDstPort(connectionId.getIpPort());
		// The destination scheme is derived from the secure flag rather than read from the
		// connection.
		setDstScheme(connectionId.isSecure()?"https":"http");
		// One timestamp serves both fields, so a fresh session shows identical login and
		// last-transaction times.
		BAbsTime now = BAbsTime.now();
		setLoginTime(now);
		setLastTransactionTime(now);
	}

	/**
	 * Records the current time as the last transaction time.
	 */
	public void indicateTransaction() {
		setLastTransactionTime(BAbsTime.now());
	}

	/**
	 * @param hashCode
	 * @return whether the hash code matches the connection id's hash code
	 */
	public boolean isEquivalent(int hashCode) {
		// Compares hash codes only, so distinct connections whose hash codes are equal also match.
		return hashCode == connectionId.hashCode();
	}
	
	/**
	 * @return the connectionId
	 */
	public ConnectionId getConnectionId() {
		return connectionId;
	}

	
	/**
	 * Created once and shared by every session.
	 */
	private static final BIcon icon = BIcon.make("module://bcsv3/com/bcs/v3/ax/res/icons/connection.png");

	public BIcon getIcon() { return icon; }
	
}
