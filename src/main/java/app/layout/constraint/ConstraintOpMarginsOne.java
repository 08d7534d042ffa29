package app.layout.constraint;

import app.layout.constraint.scope.ConstraintBuilder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Clears w and e, then binds the anchor to x, so of these three only x holds a value afterwards.
 */
public final class ConstraintOpMarginsOne extends Lambda<ConstraintBuilder> implements Function2<ConstraintBuilder, Object, ConstraintBuilder> {
    public static final ConstraintOpMarginsOne INSTANCE = new ConstraintOpMarginsOne();

    public ConstraintOpMarginsOne() {
        // Arity 2 matches Function2.
        super(2);
    }

    /**
     * Both null checks throw before any slot is changed.
     */
    public final ConstraintBuilder invoke(ConstraintBuilder constraint, Object anchor) {
        Intrinsics.checkNotNullParameter(constraint, "$this$arrayOf");
        Intrinsics.checkNotNullParameter(anchor, "other");
        constraint.w(null);
        constraint.e(null);
        constraint.x(anchor);
        return constraint;
    }
}
