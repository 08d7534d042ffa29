package app.layout.constraint;

import androidx.constraintlayout.compose.ConstraintLayoutBaseScope;
import androidx.constraintlayout.compose.HorizontalAnchorable;
import androidx.constraintlayout.compose.State;
import androidx.constraintlayout.core.state.ConstraintReference;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Queues vertical anchor steps that run later against a State.
 */
public abstract class VerticalAnchorBase implements HorizontalAnchorable {
    public final List<Function1<State, Unit>> constraintSteps;
    public final int id;

    /**
     * The list is kept as given, so steps land in the caller's list, and that list must accept
     * add.
     */
    public VerticalAnchorBase(List<Function1<State, Unit>> constraintSteps, int id) {
        this.constraintSteps = constraintSteps;
        this.id = id;
    }

    /**
     * Nothing is applied here; the step runs only when the queued list is invoked.
     */
    public final void linkTo(ConstraintLayoutBaseScope.HorizontalAnchor anchor, float margin, float goneMargin) {
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        constraintSteps.add(new AnchorConstraint(anchor, margin, goneMargin));
    }

    final class AnchorConstraint extends Lambda implements Function1 {
        public final ConstraintLayoutBaseScope.HorizontalAnchor anchor;
        public final float margin;
        public final float goneMargin;

        public AnchorConstraint(ConstraintLayoutBaseScope.HorizontalAnchor anchor, float margin, float goneMargin) {
            super(1);
            this.anchor = anchor;
            this.margin = margin;
            this.goneMargin = goneMargin;
        }

        public final void invoke(State state) {
            Intrinsics.checkNotNullParameter(state, "state");
            int id = VerticalAnchorBase.this.id;
            ConstraintLayoutBaseScope.HorizontalAnchor theAnchor = anchor;
            float topMargin = margin;
            float bottomMargin = goneMargin;

            // The cast requires every subclass to also be a ConstraintHorizontalAnchorable, or this throws
            // ClassCastException.
            ConstraintReference builder = state.constraints(((ConstraintHorizontalAnchorable)VerticalAnchorBase.this).id);
            // Unlike the horizontal case, negative ids are not mapped, so id and index must already be
            // 0 or 1.
            builder = ConstraintTables.verticalOps[id][theAnchor.index].invoke(builder, theAnchor.id);
            // The first margin is applied to the builder returned by the op, and the gone margin to
            // the reference that margin returns.
            ConstraintReference marginBuilder = builder.margin(State.dp(topMargin));
            marginBuilder.marginGone(State.dp(bottomMargin));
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
