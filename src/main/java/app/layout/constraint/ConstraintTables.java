/*
 * Holds the two 2x2 lookup tables that the anchor classes index to pick a constraint step. The row
 * is the linking anchor's id and the column is the target anchor's index, and each must be 0 or 1,
 * or the lookup throws ArrayIndexOutOfBoundsException.
 */
package app.layout.constraint;

import androidx.constraintlayout.core.state.ConstraintReference;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ConstraintTables {
    /**
     * Row 0 binds left edges and row 1 right edges. Column 0 targets the anchor's left and column
     * 1 its right, so [1][0] is ConstraintOpThreeRtl, which binds rightToLeft.
     */
    public static final Function3<ConstraintReference, Object, LayoutDirection, ConstraintReference>[][] horizontalOps =
        new Function3[][] {
            {ConstraintOpThree.INSTANCE, ConstraintOpThreeAlt.INSTANCE},
            {ConstraintOpThreeRtl.INSTANCE, ConstraintOpThreeRtlAlt.INSTANCE},
        };

    /**
     * Row 0 binds the top edge and row 1 the bottom. Column 0 targets the anchor's top and column
     * 1 its bottom, so [0][1] is ConstraintOpMarginsTwo, which binds topToBottom.
     */
    public static final Function2<ConstraintReference, Object, ConstraintReference>[][] verticalOps =
        new Function2[][] {
            {ConstraintOpMarginsOne.INSTANCE, ConstraintOpMarginsTwo.INSTANCE},
            {ConstraintOpSizeOne.INSTANCE, ConstraintOpSizeTwo.INSTANCE},
        };
}
