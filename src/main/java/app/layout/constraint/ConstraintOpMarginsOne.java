package app.layout.constraint;

import androidx.constraintlayout.core.state.ConstraintReference;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Clears topToBottom and baselineToBaseline, then binds the anchor to topToTop, so of these three
 * only topToTop holds a value afterwards.
 */
public final class ConstraintOpMarginsOne extends Lambda<ConstraintReference> implements Function2<ConstraintReference, Object, ConstraintReference> {
    public static final ConstraintOpMarginsOne INSTANCE = new ConstraintOpMarginsOne();

    public ConstraintOpMarginsOne() {
        // Arity 2 matches Function2.
        super(2);
    }

    /**
     * Both null checks throw before any slot is changed.
     */
    public final ConstraintReference invoke(ConstraintReference constraint, Object anchor) {
        Intrinsics.checkNotNullParameter(constraint, "$this$arrayOf");
        Intrinsics.checkNotNullParameter(anchor, "other");
        constraint.topToBottom(null);
        constraint.baselineToBaseline(null);
        constraint.topToTop(anchor);
        return constraint;
    }
}
