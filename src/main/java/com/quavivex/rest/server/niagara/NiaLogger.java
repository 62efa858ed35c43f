/*
 * Adapts the framework's logger interface to Niagara logs named "dcServlet." plus the
 * decapitalized tag. getLog creates the log for each tag once and caches it in the map under the
 * object lock. The d and i methods write at trace level, and e writes at error level. isLoggable
 * converts the framework level itself.
 */
package com.quavivex.rest.server.niagara;

import com.quavivex.rest.framework.util.Log;

import java.util.HashMap;

import javax.baja.nre.util.TextUtil;

public class NiaLogger implements Log.Logger {

	/**
	 * For example, tag "Parser" becomes "dcServlet.parser".
	 */
	String getNiagaraTag(String tag) {
		return "dcServlet." + TextUtil.decapitalize(tag);
	}

	/**
	 * Synchronized because the plain HashMap is shared by every caller. A miss creates and stores
	 * the log, so later calls reuse it.
	 */
	synchronized javax.baja.log.Log getLog(String tag) {

		javax.baja.log.Log log = (javax.baja.log.Log) map.get(tag);

		if (log == null) {
			log = javax.baja.log.Log.getLog(getNiagaraTag(tag));
			map.put(tag, log);
		}

		return log;
	}

	@Override
	public void d(String tag, String msg) {
		getLog(tag).trace(msg);
	}

	@Override
	public void d(String tag, String msg, Throwable tr) {
		getLog(tag).trace(msg, tr);
	}

	@Override
	public void e(String tag, String msg) {
		getLog(tag).error(msg);
	}

	@Override
	public void e(String tag, String msg, Throwable tr) {
		getLog(tag).error(msg, tr);
	}

	@Override
	public void i(String tag, String msg) {
		// Info messages go to trace, the same level as debug.
		getLog(tag).trace(msg);
	}

	@Override
	public void i(String tag, String msg, Throwable tr) {
		getLog(tag).trace(msg, tr);
	}

	@Override
	public boolean isLoggable(String tag, int level) {
		
		int severity = -1;

		// map framework levels to Niagara severities (0 trace, 3 error)
		if (level == Log.Logger.DEBUG) 
			severity = 0;
		else if (level == Log.Logger.ERROR)
			severity = 3;
		else if (level == Log.Logger.INFO)
			severity = 0;
		else
			return false;
		
		// Looks the log up by name on each call rather than through the cached map; unknown levels
		// have already returned false above.
		return javax.baja.log.Log.getLog(getNiagaraTag(tag)).isLoggable(severity);
	}

	/**
	 * Maps each framework tag to its Niagara log; only getLog fills it.
	 */
	private HashMap map = new HashMap();
}
