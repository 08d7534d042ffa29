// Stand-in for the TPNS push SDK's pass-through text message.
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private String customContent;

    public String getCustomContent() {
        return customContent;
    }
}
