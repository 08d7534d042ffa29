// Stand-in for UnionPay's UPPayAssistEx (billing stand-in): there is no payment plugin, so nothing is paid.
package com.unionpay;

import android.content.Context;
import android.util.Log;

public final class UPPayAssistEx {

    /** Starts no payment: the order stays unpaid. */
    public static void startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        Log.w("UPPayAssistEx", "UnionPay payment plugin not available; order " + tn + " stays unpaid");
    }
}
