// Stand-in for a PayPal SDK parcelable (R8 name dy); it carries no payment data.
package com.paypal.android.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import app.request.SecondCardParcelCreator;

public final class dy_2 implements Parcelable {
    public static final Parcelable.Creator CREATOR = new SecondCardParcelCreator();

    public dy_2(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
