/*
 * Holds shared static settings; APP_ID names the external-storage folder that FileHelper uses.
 */
package com.syrotro.common;

public class YgConstant {
	public static String APP_ID = "gasmeter"; 
	public static int CLIENT = 10;
}
