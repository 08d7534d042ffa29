package com.belvorix.adas.bean;

/**
 * The platform reply to a rig binding check: the status code the platform gave.
 */
public final class StDeviceBindStatus {
    private StatusInfo statusInfo;

    public StatusInfo getStatusInfo() {
        return statusInfo;
    }

    public static final class StatusInfo {
        private int statusCode;

        public int getStatusCode() {
            return statusCode;
        }
    }
}
