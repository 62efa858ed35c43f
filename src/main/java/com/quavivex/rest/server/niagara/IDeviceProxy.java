/*
 * Forwards an HTTP request to a device. Implementations receive the servlet request and response,
 * the device, its local base URI and the path inside the device.
 */
package com.quavivex.rest.server.niagara;

import java.io.IOException;

import javax.baja.driver.BDevice;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IDeviceProxy {

	public void dispatch(HttpServletRequest req, HttpServletResponse resp, BDevice device, String localDeviceBaseUri, String deviceInnerPath) throws IOException;

}
