package app.layout.constraint;

import androidx.compose.ui.unit.LayoutDirection;
import app.layout.constraint.scope.ConstraintBuilder;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Clears n and o plus one direction-dependent pair, then binds the anchor to n.
 */
public final class ConstraintOpThree extends Lambda<ConstraintBuilder> implements Function3<ConstraintBuilder, Object, LayoutDirection, ConstraintBuilder> {
    public static final ConstraintOpThree INSTANCE = new ConstraintOpThree();

    public ConstraintOpThree() {
        // Arity 3 matches Function3.
        super(3);
    }

    public final ConstraintBuilder invoke(ConstraintBuilder constraint, Object anchor, LayoutDirection direction) {
        Intrinsics.checkNotNullParameter(constraint, "$this$arrayOf");
        Intrinsics.checkNotNullParameter(anchor, "other");
        Intrinsics.checkNotNullParameter(direction, "layoutDirection");
        // n is cleared along with o before being set again, so any earlier binding on either is
        // gone.
        constraint.n(null);
        constraint.o(null);
        // Ltr clears v and u, Rtl clears l and k; ConstraintOpThreeRtl swaps these pairs.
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
        // Set last so none of the clears above can undo it.
        constraint.n(anchor);
        return constraint;
    }
}
