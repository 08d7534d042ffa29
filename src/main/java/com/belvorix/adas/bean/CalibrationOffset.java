package com.belvorix.adas.bean;

/**
 * The platform reply carrying a rig's calibration corrections (no reader in the app yet).
 */
public final class CalibrationOffset {
}
