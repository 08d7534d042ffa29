package app.layout.constraint;

import androidx.compose.ui.unit.LayoutDirection;
import app.layout.constraint.scope.ConstraintBuilder;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Same clears as ConstraintOpThree, but the anchor ends up on o instead of n.
 */
public final class ConstraintOpThreeAlt extends Lambda<ConstraintBuilder> implements Function3<ConstraintBuilder, Object, LayoutDirection, ConstraintBuilder> {
    public static final ConstraintOpThreeAlt INSTANCE = new ConstraintOpThreeAlt();

    public ConstraintOpThreeAlt() {
        // Arity 3 matches Function3.
        super(3);
    }

    public final ConstraintBuilder invoke(ConstraintBuilder constraint, Object anchor, LayoutDirection direction) {
        Intrinsics.checkNotNullParameter(constraint, "$this$arrayOf");
        Intrinsics.checkNotNullParameter(anchor, "other");
        Intrinsics.checkNotNullParameter(direction, "layoutDirection");
        constraint.n(null);
        constraint.o(null);
        // Ltr clears v and u, Rtl clears l and k, the same as ConstraintOpThree.
        switch (direction) {
            case Ltr:
                constraint.v(null);
                constraint.u(null);
                break;
            case Rtl:
                constraint.l(null);
                constraint.k(null);
                break;
            default:
                break;
        }
        // Set last so the clear of o above does not undo it.
        constraint.o(anchor);
        return constraint;
    }
}
