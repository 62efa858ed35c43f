package com.quavivex.license;

import java.io.InputStream;

/**
 * Access to the licence server for one host id, and the saving of the licence it gives. No
 * licence server is known here: it is never reachable, and asking it is refused.
 */
public abstract class LicenseServerAccess
{
	protected InputStream license_inputStream;
	private String hostID;

	public LicenseServerAccess(String hostID)
	{
		this.hostID = hostID;
	}

	protected String getHostID()
	{
		return hostID;
	}

	protected boolean isServerReachable()
	{
		return false;
	}

	protected void getLicenseFromServer() throws LicenseException
	{
		throw new LicenseException("Licence server refused the request for host " + hostID);
	}

	protected void saveNiagaraLicense(InputStream in) throws Exception
	{
		try
		{
			saveNiagaraLicense(in.readAllBytes());
		}
		finally
		{
			in.close();
		}
	}

	protected abstract void getAndSaveLicenseFromServer();

	protected abstract void saveNiagaraLicense(String license);

	protected abstract void saveNiagaraLicense(byte[] license) throws Exception;

	protected abstract void printMessage(String msg);

	protected abstract void printError(String msg);
}
