package app.layout.constraint;

import androidx.constraintlayout.core.state.ConstraintReference;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Clears bottomToBottom and baselineToBaseline, then binds the anchor to bottomToTop, so of these
 * three only bottomToTop holds a value afterwards.
 */
public final class ConstraintOpSizeOne extends Lambda<ConstraintReference> implements Function2<ConstraintReference, Object, ConstraintReference> {
    public static final ConstraintOpSizeOne INSTANCE = new ConstraintOpSizeOne();

    public ConstraintOpSizeOne() {
        // Arity 2 matches Function2.
        super(2);
    }

    public final ConstraintReference invoke(ConstraintReference constraint, Object anchor) {
        Intrinsics.checkNotNullParameter(constraint, "$this$arrayOf");
        Intrinsics.checkNotNullParameter(anchor, "other");
        constraint.bottomToBottom(null);
        constraint.baselineToBaseline(null);
        constraint.bottomToTop(anchor);
        return constraint;
    }
}
