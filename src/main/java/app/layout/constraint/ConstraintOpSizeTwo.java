/*
 * Supplies the constraint step at ConstraintTables.verticalOps row 1, column 1, which pins a
 * reference's bottom edge to the anchor's bottom. The shared INSTANCE is stored in the table.
 * invoke changes the given reference and returns that same reference, so callers can chain margin
 * calls on it.
 */
package app.layout.constraint;

import androidx.constraintlayout.core.state.ConstraintReference;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Mirror of ConstraintOpSizeOne: clears bottomToTop and baselineToBaseline, then binds the anchor to
 * bottomToBottom.
 */
public final class ConstraintOpSizeTwo extends Lambda<ConstraintReference> implements Function2<ConstraintReference, Object, ConstraintReference> {
    public static final ConstraintOpSizeTwo INSTANCE = new ConstraintOpSizeTwo();

    public ConstraintOpSizeTwo() {
        super(2);
    }

    public final ConstraintReference invoke(ConstraintReference constraint, Object anchor) {
        // Both arguments are checked before any change, so a null throws while the reference is
        // still untouched.
        Intrinsics.checkNotNullParameter(constraint, "$this$arrayOf");
        Intrinsics.checkNotNullParameter(anchor, "other");
        // Clearing the competing bottom and baseline links first means a reference previously
        // bound by ConstraintOpSizeOne ends with only bottomToBottom set.
        constraint.bottomToTop(null);
        constraint.baselineToBaseline(null);
        constraint.bottomToBottom(anchor);
        return constraint;
    }
}
