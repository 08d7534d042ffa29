// Stand-in for a PayPal SDK parcelable, com.paypal.android.sdk.dw (the SDK ships with shrunk names); it carries no payment data.
package com.paypal.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.CardParcelCreator;

public final class dw implements Parcelable {
    public static final Parcelable.Creator CREATOR = new CardParcelCreator();

    public dw(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
