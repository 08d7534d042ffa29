package app.layout.constraint;

import androidx.compose.ui.unit.LayoutDirection;
import androidx.constraintlayout.core.state.ConstraintReference;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Same clears as ConstraintOpThreeRtl, but the anchor ends up on rightToRight instead
 * of rightToLeft.
 */
public final class ConstraintOpThreeRtlAlt extends Lambda<ConstraintReference> implements Function3<ConstraintReference, Object, LayoutDirection, ConstraintReference> {
    public static final ConstraintOpThreeRtlAlt INSTANCE = new ConstraintOpThreeRtlAlt();

    public ConstraintOpThreeRtlAlt() {
        // Arity 3 matches Function3.
        super(3);
    }

    public final ConstraintReference invoke(ConstraintReference constraint, Object anchor, LayoutDirection direction) {
        Intrinsics.checkNotNullParameter(constraint, "$this$arrayOf");
        Intrinsics.checkNotNullParameter(anchor, "other");
        Intrinsics.checkNotNullParameter(direction, "layoutDirection");
        constraint.rightToLeft(null);
        constraint.rightToRight(null);
        // Ltr clears the end pair, Rtl the start pair, the same as ConstraintOpThreeRtl.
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
        // Set last so the clear of rightToRight above does not undo it.
        constraint.rightToRight(anchor);
        return constraint;
    }
}
