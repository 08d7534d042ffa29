package com.renvenix.x431pro.utils;

/**
 * The library folder of a downloaded software package (its newest version folder), as SoftDatabase
 * finds it for a serial number.
 */
public final class RenteBexInfo {
    private final String lib_path;
    /** The newest version downloaded (the name of the version folder). */
    public final String maxVersion;

    public RenteBexInfo(String libPath) {
        this.lib_path = libPath;
        this.maxVersion = libPath == null ? null : new java.io.File(libPath).getName();
    }

    public String getLib_path() {
        return lib_path;
    }
}
