// Stand-in for a PayPal SDK parcelable (R8 name dw); it carries no payment data.
package com.paypal.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.CardParcelCreator;

public final class dw_2 implements Parcelable {
    public static final Parcelable.Creator CREATOR = new CardParcelCreator();

    public dw_2(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
