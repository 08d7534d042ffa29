package app.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.sdk.dy;

/**
 * Parcelable creator that rebuilds dy instances from a Parcel and allocates typed arrays.
 */
public final class SecondCardParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new dy(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new dy[size];
    }
}
