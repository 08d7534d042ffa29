package calibration.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.constraintlayout.compose.ChainStyle;
import androidx.constraintlayout.compose.ConstrainScope;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope;
import androidx.constraintlayout.compose.ConstraintSetScope;
import androidx.constraintlayout.compose.Dimension;

/**
 * Variant that chains title with tip1, and passes title itself to centerHorizontallyTo for tip2
 * where the other two layouts pass constrainScope3.parent.
 */
public final class TipsChainLayout extends Lambda implements Function1 {
    public static final TipsChainLayout INSTANCE = new TipsChainLayout();

    public TipsChainLayout() {
        super(1);
    }

    public final void invoke(ConstraintSetScope ConstraintSet) {
        Intrinsics.checkNotNullParameter(ConstraintSet, "\u0024this\u0024ConstraintSet");

        final ConstrainedLayoutReference tip1 = ConstraintSet.createRefFor("tip1");
        final ConstrainedLayoutReference title = ConstraintSet.createRefFor("title");
        final ConstrainedLayoutReference tip2 = ConstraintSet.createRefFor("tip2");
        ConstraintSet.constrain(title,(final ConstrainScope constrainScope1) -> {
            Intrinsics.checkNotNullParameter(constrainScope1,"\u0024this\u0024constrain");
            constrainScope1.centerVerticallyTo(constrainScope1.parent);
            constrainScope1.start.linkTo(constrainScope1.parent.start, 0.0F, 0.0F);
            // title links to tip1.start while tip1 links back to title.end, so the two blocks depend on
            // each other. Both references are created above, before either block is registered.
            constrainScope1.end.linkTo(tip1.start, 0.0f, 0.0f);
            return Unit.INSTANCE;
        });
        ConstraintSet.constrain(tip1,(final ConstrainScope constrainScope2) -> {
            Intrinsics.checkNotNullParameter(constrainScope2,"\u0024this\u0024constrain");

            constrainScope2.centerVerticallyTo(constrainScope2.parent);
            constrainScope2.start.linkTo(title.end, 0.0F, 0.0F);
            constrainScope2.end.linkTo(constrainScope2.parent.end, 0.0F, 0.0F);
            return Unit.INSTANCE;
        });
        ConstraintSet.constrain(tip2,(final ConstrainScope constrainScope3) -> {
            Intrinsics.checkNotNullParameter(constrainScope3,"\u0024this\u0024constrain");
            // Unlike TipsLayoutD and TipsLayoutL, the second argument here is title rather than
            // constrainScope3.parent.
            constrainScope3.centerHorizontallyTo(title);
            constrainScope3.top.linkTo(title.bottom, 0.0F, 0.0F);
            constrainScope3.bottom.linkTo(constrainScope3.parent.bottom, 0.0F, 0.0F);
            constrainScope3.setHeight(Dimension.fillToConstraints);
            return Unit.INSTANCE;
        });

        // Chain title and tip1 together with the default chain style
        ConstrainedLayoutReference[] chainRefs = new ConstrainedLayoutReference[]{title, tip1};
        ChainStyle.Companion chainStyleCompanion = ChainStyle.Companion;
        ChainStyle chainStyle = ChainStyle.Spread;
        Intrinsics.checkNotNullParameter(chainStyle, "chainStyle");
        // The id is taken from the counter ConstraintSet.helperId and the counter is bumped right after,
        // so each helper added to ConstraintSet.tasks gets a distinct id.
        int helperId = ConstraintSet.helperId;
        ConstraintSet.helperId = helperId + 1;
        ConstraintSet.tasks.add(new ConstraintLayoutBaseScope.ChainTask(helperId, chainRefs, chainStyle));
        // The seed 17 is passed first, then each reference's hash in array order, then the style's
        // hash. Swapping title and tip1 in chainRefs changes this sequence.
        ConstraintSet.updateHelpersHashCode(17);
        for (ConstrainedLayoutReference ref : chainRefs) {
            ConstraintSet.updateHelpersHashCode(ref.hashCode());
        }
        ConstraintSet.updateHelpersHashCode(chainStyle.hashCode());
        Intrinsics.checkNotNullParameter(helperId, "id");
    }

    @Override
    public Object invoke(Object o) {
        invoke((ConstraintSetScope) o);
        return Unit.INSTANCE;
    }
}
