package app.layout.constraint;

import androidx.constraintlayout.compose.ConstraintLayoutBaseScope;
import androidx.constraintlayout.compose.State;
import androidx.constraintlayout.compose.VerticalAnchorable;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.constraintlayout.core.state.ConstraintReference;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Queues horizontal anchor steps; negative ids resolve to table indices only when a step runs,
 * using the current layout direction.
 */
public abstract class HorizontalAnchorBase implements VerticalAnchorable {
    public final List<Function1<State, Unit>> constraintSteps;
    public final int id;

    /**
     * The list is kept as given, so steps land in the caller's list, and that list must accept
     * add.
     */
    public HorizontalAnchorBase(List<Function1<State, Unit>> constraintSteps, int id) {
        this.constraintSteps = constraintSteps;
        this.id = id;
    }

    /**
     * Nothing is applied here; the step runs only when the queued list is invoked.
     */
    public final void linkTo(ConstraintLayoutBaseScope.VerticalAnchor anchor, float margin, float goneMargin) {
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        constraintSteps.add(new AnchorConstraint(anchor, margin, goneMargin));
    }

    final class AnchorConstraint extends Lambda implements Function1 {
        public final ConstraintLayoutBaseScope.VerticalAnchor anchor;
        public final float margin;
        public final float goneMargin;

        public AnchorConstraint(ConstraintLayoutBaseScope.VerticalAnchor anchor, float margin, float goneMargin) {
            super(1);
            this.anchor = anchor;
            this.margin = margin;
            this.goneMargin = goneMargin;
        }

        public final void invoke(State state) {
            Intrinsics.checkNotNullParameter(state, "state");
            LayoutDirection layoutDirection = state.getLayoutDirection();
            // Negative indices are mapped onto table indices according to the layout direction
            int id = HorizontalAnchorBase.this.id;
            // Example: id -1 maps to 1 under Ltr and to 0 under Rtl, while -2 maps to 0 under Ltr
            // and to 1 under Rtl. Values below -2 leave the 0..1 range and make the table lookup
            // throw.
            if (id < 0) {
                id = layoutDirection == LayoutDirection.Ltr ? id + 2 : -id - 1;
            }
            ConstraintLayoutBaseScope.VerticalAnchor theAnchor = anchor;
            int otherId = theAnchor.index;
            // The anchor's index goes through the same mapping, so the column flips with direction
            // just like the row.
            if (otherId < 0) {
                otherId = layoutDirection == LayoutDirection.Ltr ? otherId + 2 : -otherId - 1;
            }
            float leftMargin = margin;
            float rightMargin = goneMargin;

            // The cast requires every subclass to also be a ConstraintVerticalAnchorable, or this
            // throws ClassCastException.
            ConstraintReference builder = state.constraints(((ConstraintVerticalAnchorable)HorizontalAnchorBase.this).id);
            // The op also receives the direction, so it can clear the start-side or end-side pair
            // itself.
            builder = ConstraintTables.horizontalOps[id][otherId].invoke(builder, theAnchor.id, state.getLayoutDirection());
            // The first margin is applied to the builder returned by the op, and the gone margin to
            // the reference that margin returns.
            ConstraintReference marginBuilder = builder.margin(State.dp(leftMargin));
            marginBuilder.marginGone(State.dp(rightMargin));
        }

        @Override
        public Object invoke(Object o) {
            // Erased Function1 entry point; a non-State argument throws
            // ClassCastException.
            invoke((State) o);
            return Unit.INSTANCE;
        }
    }
}
