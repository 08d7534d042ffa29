package app.layout.constraint;

import androidx.compose.ui.unit.LayoutDirection;
import androidx.constraintlayout.core.state.ConstraintReference;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Clears leftToLeft and leftToRight plus one direction-dependent pair, then binds the anchor to
 * leftToLeft.
 */
public final class ConstraintOpThree extends Lambda<ConstraintReference> implements Function3<ConstraintReference, Object, LayoutDirection, ConstraintReference> {
    public static final ConstraintOpThree INSTANCE = new ConstraintOpThree();

    public ConstraintOpThree() {
        // Arity 3 matches Function3.
        super(3);
    }

    public final ConstraintReference invoke(ConstraintReference constraint, Object anchor, LayoutDirection direction) {
        Intrinsics.checkNotNullParameter(constraint, "$this$arrayOf");
        Intrinsics.checkNotNullParameter(anchor, "other");
        Intrinsics.checkNotNullParameter(direction, "layoutDirection");
        // leftToLeft is cleared along with leftToRight before being set again, so any earlier
        // binding on either is gone.
        constraint.leftToLeft(null);
        constraint.leftToRight(null);
        // Ltr clears the start pair, Rtl the end pair; ConstraintOpThreeRtl swaps these pairs.
        switch (direction) {
            case Ltr:
                constraint.startToStart(null);
                constraint.startToEnd(null);
                break;
            case Rtl:
                constraint.endToStart(null);
                constraint.endToEnd(null);
                break;
            default:
                break;
        }
        // Set last so none of the clears above can undo it.
        constraint.leftToLeft(anchor);
        return constraint;
    }
}
