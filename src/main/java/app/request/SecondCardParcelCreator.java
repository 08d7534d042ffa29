package app.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.sdk.dy_2;

/**
 * Parcelable creator that rebuilds dy_2 instances from a Parcel and allocates typed arrays.
 */
public final class SecondCardParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new dy_2(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new dy_2[size];
    }
}
