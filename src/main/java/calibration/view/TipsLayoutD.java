/*
 * Builds a ConstraintLayout set for three views looked up by the ids title, tip1 and tip2. Title
 * is centered in the parent. Tip1 stretches vertically between the parent top and title, and tip2
 * stretches from title down to the parent bottom, both centered horizontally. Composables must
 * carry these exact ids for the constraints to apply.
 */
package calibration.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.constraintlayout.compose.ConstrainScope;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope;
import androidx.constraintlayout.compose.ConstraintSetScope;
import androidx.constraintlayout.compose.Dimension;
import androidx.constraintlayout.compose.HorizontalAnchorable;

public final class TipsLayoutD extends Lambda implements Function1 {
    /**
     * One shared instance: the object holds no state, so every call builds the same constraints.
     */
    public static final TipsLayoutD INSTANCE = new TipsLayoutD();

    public TipsLayoutD() {
        super(1);
    }

    public final void invoke(ConstraintSetScope ConstraintSet) {

        Intrinsics.checkNotNullParameter(ConstraintSet,"\u0024this\u0024ConstraintSet");

        // References are created before any constrain block so that the tip1 and tip2 lambdas can
        // capture title and anchor to its edges.
        final ConstrainedLayoutReference tip1 = ConstraintSet.createRefFor("tip1");
        final ConstrainedLayoutReference title = ConstraintSet.createRefFor("title");
        final ConstrainedLayoutReference tip2 = ConstraintSet.createRefFor("tip2");

        ConstraintSet.constrain(title,(ConstrainScope constrainScope1) -> {
            Intrinsics.checkNotNullParameter(constrainScope1,"\u0024this\u0024constrain");
            constrainScope1.centerTo(constrainScope1.parent);
            return Unit.INSTANCE;
        });


        ConstraintSet.constrain(tip1,(ConstrainScope constrainScope2) -> {
            Intrinsics.checkNotNullParameter(constrainScope2,"\u0024this\u0024constrain");

            constrainScope2.centerHorizontallyTo(constrainScope2.parent);
            HorizontalAnchorable top = constrainScope2.top;
            ConstraintLayoutBaseScope.HorizontalAnchor anchor = constrainScope2.parent.top;
            // This is the only link here that passes a nonzero margin, 20. The other links pass
            // zeros.
            top.linkTo(anchor, 20, 0.0F);
            constrainScope2.bottom.linkTo(title.top, 0.0F, 0.0F);
            // With fillToConstraints, the height is not taken from content but spans from 20 below
            // the parent top to title's top.
            constrainScope2.setHeight(Dimension.fillToConstraints);
            return Unit.INSTANCE;
        });



        ConstraintSet.constrain(tip2,(ConstrainScope constrainScope3) -> {
            Intrinsics.checkNotNullParameter(constrainScope3,"\u0024this\u0024constrain");
            constrainScope3.centerHorizontallyTo(constrainScope3.parent);
            // tip2 is anchored to title.bottom, so moving title also moves tip2.
            constrainScope3.top.linkTo(title.bottom, 0.0F, 0.0F);
            constrainScope3.bottom.linkTo(constrainScope3.parent.bottom, 0.0F, 0.0F);
            constrainScope3.setHeight(Dimension.fillToConstraints);

            return Unit.INSTANCE;
        });
    }

    @Override
    public Object invoke(Object o) {
        // Generic Function1 entry point. It casts the argument, so anything other than a
        // ConstraintSetScope raises ClassCastException, and it always returns Unit.
        invoke((ConstraintSetScope) o);
        return Unit.INSTANCE;
    }
}
