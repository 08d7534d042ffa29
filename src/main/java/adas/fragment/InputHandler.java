/*
 * Forwards each string typed in the serial-input composable to the view model's onInput.
 */
package adas.fragment;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class InputHandler extends Lambda implements Function1 {
    public final DeviceConnectionFragment fragment;

    public InputHandler(DeviceConnectionFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        // Generic entry point that casts its argument to String and returns Unit, as the function
        // type expects.
        invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(String it) {
        // A null string throws here before the view model is reached.
        Intrinsics.checkNotNullParameter(it, "it");
        fragment.getViewModel().onInput(it);
    }
}
