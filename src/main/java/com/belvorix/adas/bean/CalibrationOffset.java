package com.belvorix.adas.bean;

/**
 * Stands in for the missing platform reply carrying a rig's calibration corrections (no reader in the app yet).
 */
public final class CalibrationOffset {
}
