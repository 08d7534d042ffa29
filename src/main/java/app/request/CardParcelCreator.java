package app.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.sdk.dw_2;

/**
 * Parcelable creator that rebuilds dw_2 instances from a Parcel and allocates typed arrays.
 */
public final class CardParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new dw_2(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new dw_2[size];
    }
}
