package app.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.sdk.dw;

/**
 * Parcelable creator that rebuilds dw instances from a Parcel and allocates typed arrays.
 */
public final class CardParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new dw(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new dw[size];
    }
}
