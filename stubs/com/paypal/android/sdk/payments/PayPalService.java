// Stand-in for the PayPal SDK's PayPalService, a billing service that takes no payment (plain stand-in).
// A bound service holding its configuration as b, as app.table.PaymentData reads it.
package com.paypal.android.sdk.payments;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.request.HeightLayoutListener;

public class PayPalService extends Service {
    public HeightLayoutListener b;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
