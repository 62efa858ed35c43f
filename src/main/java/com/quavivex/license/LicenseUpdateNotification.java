/*
 * Single no-argument callback; listeners must fetch any updated license state themselves.
 */
package com.quavivex.license;

public interface LicenseUpdateNotification
{
	public void OnLicenseUpdate();
}
