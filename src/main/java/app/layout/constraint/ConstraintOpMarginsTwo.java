package app.layout.constraint;

import app.layout.constraint.scope.ConstraintBuilder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Mirror of ConstraintOpMarginsOne: clears x and e, then binds the anchor to w.
 */
public final class ConstraintOpMarginsTwo extends Lambda<ConstraintBuilder> implements Function2<ConstraintBuilder, Object, ConstraintBuilder> {
    public static final ConstraintOpMarginsTwo INSTANCE = new ConstraintOpMarginsTwo();

    public ConstraintOpMarginsTwo() {
        // Arity 2 matches Function2.
        super(2);
    }

    public final ConstraintBuilder invoke(ConstraintBuilder constraint, Object anchor) {
        Intrinsics.checkNotNullParameter(constraint, "$this$arrayOf");
        Intrinsics.checkNotNullParameter(anchor, "other");
        constraint.x(null);
        constraint.e(null);
        constraint.w(anchor);
        return constraint;
    }
}
