// Stand-in for constraintlayout-compose's State: constraintlayout-core's State with the layout direction and the
// density that turns Compose's Dp margins into pixels.
package androidx.constraintlayout.compose;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.LayoutDirection;

public class State extends androidx.constraintlayout.core.state.State {
    // Dp's boxing (box-impl), whose name Java cannot write.
    private static final MethodHandle DP_BOX;

    static {
        try {
            DP_BOX = MethodHandles.publicLookup().findStatic(Dp.class, "box-impl", MethodType.methodType(Dp.class, float.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public final float density;
    public LayoutDirection layoutDirection;

    public State(float density, LayoutDirection layoutDirection) {
        this.density = density;
        this.layoutDirection = layoutDirection;
    }

    /** A margin of the given dp, boxed as Compose passes a Dp to convertDimension. */
    public static Dp dp(float value) {
        try {
            return (Dp) DP_BOX.invokeExact(value);
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    public LayoutDirection getLayoutDirection() {
        return layoutDirection;
    }

    @Override
    public int convertDimension(Object value) {
        if (value instanceof Dp) {
            return Math.round(((Dp) value).getValue() * density);
        }
        return super.convertDimension(value);
    }
}
