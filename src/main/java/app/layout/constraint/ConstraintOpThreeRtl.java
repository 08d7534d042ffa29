package app.layout.constraint;

import androidx.compose.ui.unit.LayoutDirection;
import app.layout.constraint.scope.ConstraintBuilder;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Clears s and t plus one direction-dependent pair, then binds the anchor to s.
 */
public final class ConstraintOpThreeRtl extends Lambda<ConstraintBuilder> implements Function3<ConstraintBuilder, Object, LayoutDirection, ConstraintBuilder> {
    public static final ConstraintOpThreeRtl INSTANCE = new ConstraintOpThreeRtl();

    public ConstraintOpThreeRtl() {
        // Arity 3 matches Function3.
        super(3);
    }

    public final ConstraintBuilder invoke(ConstraintBuilder constraint, Object anchor, LayoutDirection direction) {
        Intrinsics.checkNotNullParameter(constraint, "$this$arrayOf");
        Intrinsics.checkNotNullParameter(anchor, "other");
        Intrinsics.checkNotNullParameter(direction, "layoutDirection");
        constraint.s(null);
        constraint.t(null);
        // The direction pairs are swapped from ConstraintOpThree: Ltr clears l and k, Rtl clears v
        // and u.
        switch (direction) {
            case Ltr:
                constraint.l(null);
                constraint.k(null);
                break;
            case Rtl:
                constraint.v(null);
                constraint.u(null);
                break;
            default:
                break;
        }
        // Set last so the clear of s above does not undo it.
        constraint.s(anchor);
        return constraint;
    }
}
