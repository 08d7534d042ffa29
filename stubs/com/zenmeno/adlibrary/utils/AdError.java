// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: the error an ad request reports.
package com.zenmeno.adlibrary.utils;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError() {
        this(0, "no ad");
    }

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
