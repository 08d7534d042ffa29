package app.layout.constraint;

import androidx.compose.ui.unit.LayoutDirection;
import androidx.constraintlayout.core.state.ConstraintReference;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Same clears as ConstraintOpThree, but the anchor ends up on leftToRight instead of
 * leftToLeft.
 */
public final class ConstraintOpThreeAlt extends Lambda<ConstraintReference> implements Function3<ConstraintReference, Object, LayoutDirection, ConstraintReference> {
    public static final ConstraintOpThreeAlt INSTANCE = new ConstraintOpThreeAlt();

    public ConstraintOpThreeAlt() {
        // Arity 3 matches Function3.
        super(3);
    }

    public final ConstraintReference invoke(ConstraintReference constraint, Object anchor, LayoutDirection direction) {
        Intrinsics.checkNotNullParameter(constraint, "$this$arrayOf");
        Intrinsics.checkNotNullParameter(anchor, "other");
        Intrinsics.checkNotNullParameter(direction, "layoutDirection");
        constraint.leftToLeft(null);
        constraint.leftToRight(null);
        // Ltr clears the start pair, Rtl the end pair, the same as ConstraintOpThree.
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
        // Set last so the clear of leftToRight above does not undo it.
        constraint.leftToRight(anchor);
        return constraint;
    }
}
