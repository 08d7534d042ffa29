// Stand-in for the TPNS push SDK's registration result.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
