/*
 * Values read by UCRequest; GAME_ID and PERMISSION are not final, so a change made before
 * initUcSdk runs goes into its init parameters.
 */
package com.obmebex.sdkall.sdk.request;

public class UCConstants {

	public static final String SDK_VERSION = "9.7.10.0";
	public static String GAME_ID = "1150687";
	public static final String PLATFORM_ID = "000255";
	public static Boolean PERMISSION = false;
}
