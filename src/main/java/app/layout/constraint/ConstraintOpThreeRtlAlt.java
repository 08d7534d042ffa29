package app.layout.constraint;

import androidx.compose.ui.unit.LayoutDirection;
import app.layout.constraint.scope.ConstraintBuilder;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Same clears as ConstraintOpThreeRtl, but the anchor ends up on t instead of s.
 */
public final class ConstraintOpThreeRtlAlt extends Lambda<ConstraintBuilder> implements Function3<ConstraintBuilder, Object, LayoutDirection, ConstraintBuilder> {
    public static final ConstraintOpThreeRtlAlt INSTANCE = new ConstraintOpThreeRtlAlt();

    public ConstraintOpThreeRtlAlt() {
        // Arity 3 matches Function3.
        super(3);
    }

    public final ConstraintBuilder invoke(ConstraintBuilder constraint, Object anchor, LayoutDirection direction) {
        Intrinsics.checkNotNullParameter(constraint, "$this$arrayOf");
        Intrinsics.checkNotNullParameter(anchor, "other");
        Intrinsics.checkNotNullParameter(direction, "layoutDirection");
        constraint.s(null);
        constraint.t(null);
        // Ltr clears l and k, Rtl clears v and u, the same as ConstraintOpThreeRtl.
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
        // Set last so the clear of t above does not undo it.
        constraint.t(anchor);
        return constraint;
    }
}
