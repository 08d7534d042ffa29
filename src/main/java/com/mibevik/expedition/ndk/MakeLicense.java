package com.mibevik.expedition.ndk;

/**
 * Stands in for the Java side of the native licence library (libLICENSE, loaded by the pages that
 * use it): writes the licence file of an unpacked demo package.
 */
public class MakeLicense {

	public native void autoMakeLicense(String packagePath, String softDir);
}
