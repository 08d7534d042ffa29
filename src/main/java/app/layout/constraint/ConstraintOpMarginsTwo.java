/*
 * Supplies a reusable two-argument constraint step, stored by ConstraintTables.verticalOps at row
 * 0, column 1. It moves a reference's top edge onto the anchor's bottom. The shared INSTANCE is
 * what the table holds. invoke changes the given reference and returns that same reference, so
 * callers can chain margin calls on it.
 */
package app.layout.constraint;

import androidx.constraintlayout.core.state.ConstraintReference;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Mirror of ConstraintOpMarginsOne: clears topToTop and baselineToBaseline, then binds the anchor
 * to topToBottom.
 */
public final class ConstraintOpMarginsTwo extends Lambda<ConstraintReference> implements Function2<ConstraintReference, Object, ConstraintReference> {
    public static final ConstraintOpMarginsTwo INSTANCE = new ConstraintOpMarginsTwo();

    public ConstraintOpMarginsTwo() {
        super(2);
    }

    public final ConstraintReference invoke(ConstraintReference constraint, Object anchor) {
        // Both arguments are checked before any change, so a null throws while the reference is
        // still untouched.
        Intrinsics.checkNotNullParameter(constraint, "$this$arrayOf");
        Intrinsics.checkNotNullParameter(anchor, "other");
        // Clearing the competing top and baseline links first means a reference previously bound
        // by ConstraintOpMarginsOne ends with only topToBottom set.
        constraint.topToTop(null);
        constraint.baselineToBaseline(null);
        constraint.topToBottom(anchor);
        return constraint;
    }
}
