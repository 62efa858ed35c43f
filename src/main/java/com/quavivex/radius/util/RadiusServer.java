package com.quavivex.radius.util;

import com.quavivex.radius.IServerNotifier;
import com.quavivex.radius.dictionary.DefaultDictionary;

import java.net.InetSocketAddress;
import java.net.SocketException;

import org.tinyradius.packet.AccessRequest;
import org.tinyradius.packet.RadiusPacket;
import org.tinyradius.util.RadiusException;

/**
 * The RADIUS server of the library, which reports its status and leaves the accept or reject
 * decision to verifyReceivedPassword.
 */
public abstract class RadiusServer extends org.tinyradius.util.RadiusServer
{
	/** Status of the server: IServerNotifier's DOWN, OK or FAULT. */
	public abstract void notifyStatus(int status, String message);

	public abstract boolean verifyReceivedPassword(String userName, String receivedPassword, InetSocketAddress client);

	/** Accepts or rejects with the received PAP password; the answer uses the project's dictionary. */
	@Override
	public RadiusPacket accessRequestReceived(AccessRequest accessRequest, InetSocketAddress client) throws RadiusException
	{
		boolean accepted = verifyReceivedPassword(accessRequest.getUserName(), accessRequest.getUserPassword(), client);
		RadiusPacket answer = new RadiusPacket(accepted ? RadiusPacket.ACCESS_ACCEPT : RadiusPacket.ACCESS_REJECT, accessRequest.getPacketIdentifier());
		answer.setDictionary(DefaultDictionary.getDefaultDictionary());
		copyProxyState(accessRequest, answer);
		return answer;
	}

	/** Binds the sockets before returning, so a busy port throws here, then listens. */
	public void start(boolean listenAuth, boolean listenAcct, int authPort, int socketTimeout, long duplicateInterval) throws SocketException
	{
		setAuthPort(authPort);
		setDuplicateInterval(duplicateInterval);
		if (listenAuth)
			getAuthSocket();
		if (listenAcct)
			getAcctSocket();
		setSocketTimeout(socketTimeout);
		start(listenAuth, listenAcct);
		notifyStatus(IServerNotifier.OK, "");
	}

	@Override
	public void stop()
	{
		super.stop();
		notifyStatus(IServerNotifier.DOWN, "");
	}
}
