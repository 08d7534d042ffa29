/*
 * One-argument callback that stores the received string as the serial number in the fragment's
 * adas model, then dismisses the DeviceSelectFragment.
 */
package adas.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContentSelectLambda extends Lambda implements Function1 {
    public final DeviceSelectFragment fragment;

    public ContentSelectLambda(DeviceSelectFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object value) {
        // Generic entry point: casts the argument to String, so a non-string value throws
        // ClassCastException, and returns Unit.
        this.invoke((String) value);
        return Unit.INSTANCE;
    }

    public final void invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        fragment.getAdasModel().saveSerialNo(it);
        fragment.dismiss();
    }
}
