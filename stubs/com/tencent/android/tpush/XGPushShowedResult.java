// Stand-in for the TPNS push SDK's notification-shown result.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private int pushChannel;

    public int getPushChannel() {
        return pushChannel;
    }
}
