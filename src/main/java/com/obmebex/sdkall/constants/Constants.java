/*
 * Process-wide settings: static channel and test strings, plus a lazily created singleton holding
 * a debug flag and the logFalg switch that LogUtil checks before writing each line.
 */
package com.obmebex.sdkall.constants;

public class Constants {
	public static String channel = "";
	public static String testStr = "";

	private static Constants instance = null;
	private boolean debug = false;
	private boolean logFalg = false;

	public static Constants getInstance() {
		if (instance == null) {
			instance = new Constants();
		}
		return instance;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean isLogFalg() {
		return logFalg;
	}

	public void setLogFalg(boolean logFalg) {
		this.logFalg = logFalg;
	}
}
