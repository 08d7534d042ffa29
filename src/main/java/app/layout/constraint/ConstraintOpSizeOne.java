package app.layout.constraint;

import app.layout.constraint.scope.ConstraintBuilder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Clears f and e, then binds the anchor to g, so of these three only g holds a value afterwards.
 */
public final class ConstraintOpSizeOne extends Lambda<ConstraintBuilder> implements Function2<ConstraintBuilder, Object, ConstraintBuilder> {
    public static final ConstraintOpSizeOne INSTANCE = new ConstraintOpSizeOne();

    public ConstraintOpSizeOne() {
        // Arity 2 matches Function2.
        super(2);
    }

    public final ConstraintBuilder invoke(ConstraintBuilder constraint, Object anchor) {
        Intrinsics.checkNotNullParameter(constraint, "$this$arrayOf");
        Intrinsics.checkNotNullParameter(anchor, "other");
        constraint.f(null);
        constraint.e(null);
        constraint.g(anchor);
        return constraint;
    }
}
