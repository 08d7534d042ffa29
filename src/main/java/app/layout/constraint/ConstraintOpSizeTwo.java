package app.layout.constraint;

import app.layout.constraint.scope.ConstraintBuilder;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Mirror of ConstraintOpSizeOne: clears g and e, then binds the anchor to f.
 */
public final class ConstraintOpSizeTwo extends Lambda<ConstraintBuilder> implements Function2<ConstraintBuilder, Object, ConstraintBuilder> {
    public static final ConstraintOpSizeTwo INSTANCE = new ConstraintOpSizeTwo();

    public ConstraintOpSizeTwo() {
        // Arity 2 matches Function2.
        super(2);
    }

    public final ConstraintBuilder invoke(ConstraintBuilder constraint, Object anchor) {
        Intrinsics.checkNotNullParameter(constraint, "$this$arrayOf");
        Intrinsics.checkNotNullParameter(anchor, "other");
        constraint.g(null);
        constraint.e(null);
        constraint.f(anchor);
        return constraint;
    }
}
