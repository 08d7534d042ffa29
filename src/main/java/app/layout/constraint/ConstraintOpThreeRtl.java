package app.layout.constraint;

import androidx.compose.ui.unit.LayoutDirection;
import androidx.constraintlayout.core.state.ConstraintReference;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Clears rightToLeft and rightToRight plus one direction-dependent pair, then binds the anchor to
 * rightToLeft.
 */
public final class ConstraintOpThreeRtl extends Lambda<ConstraintReference> implements Function3<ConstraintReference, Object, LayoutDirection, ConstraintReference> {
    public static final ConstraintOpThreeRtl INSTANCE = new ConstraintOpThreeRtl();

    public ConstraintOpThreeRtl() {
        // Arity 3 matches Function3.
        super(3);
    }

    public final ConstraintReference invoke(ConstraintReference constraint, Object anchor, LayoutDirection direction) {
        Intrinsics.checkNotNullParameter(constraint, "$this$arrayOf");
        Intrinsics.checkNotNullParameter(anchor, "other");
        Intrinsics.checkNotNullParameter(direction, "layoutDirection");
        constraint.rightToLeft(null);
        constraint.rightToRight(null);
        // The direction pairs are swapped from ConstraintOpThree: Ltr clears the end pair, Rtl the
        // start pair.
        switch (direction) {
            case Ltr:
                constraint.endToStart(null);
                constraint.endToEnd(null);
                break;
            case Rtl:
                constraint.startToStart(null);
                constraint.startToEnd(null);
                break;
            default:
                break;
        }
        // Set last so the clear of rightToLeft above does not undo it.
        constraint.rightToLeft(anchor);
        return constraint;
    }
}
