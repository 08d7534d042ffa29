package calibration.view;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import l0.d1_2;
import app.layout.constraint.d_2;
import app.layout.constraint.e_2;
import app.layout.constraint.f_2;
import app.layout.constraint.h0_2;
import app.layout.constraint.i_2;
import app.layout.constraint.m_2;
import app.layout.constraint.s_2;
import app.layout.constraint.v_2;
import app.layout.constraint.y_2;

/**
 * Variant that chains title with tip1, and passes title itself to e_2.c for tip2 where the other
 * two layouts pass constrainScope3.c.
 */
public final class TipsChainLayout extends Lambda implements Function1 {
    public static final TipsChainLayout INSTANCE = new TipsChainLayout();

    public TipsChainLayout() {
        super(1);
    }

    public final void invoke(m_2 ConstraintSet) {
        Intrinsics.checkNotNullParameter(ConstraintSet, "\u0024this\u0024ConstraintSet");
        HashMap<String, d1_2<Object>> cache = t0.f_2.a;

        final f_2 tip1 = ConstraintSet.d("tip1");
        final f_2 title = ConstraintSet.d("title");
        final f_2 tip2 = ConstraintSet.d("tip2");
        ConstraintSet.c(title,(final e_2 constrainScope1) -> {
            Intrinsics.checkNotNullParameter(constrainScope1,"\u0024this\u0024constrain");
            e_2.a(constrainScope1, constrainScope1.c);
            y_2.a_2.a(constrainScope1.e,constrainScope1.c.c,0.0F,0.0F,6,null);
            // title links to tip1.c while tip1 links back to title.e, so the two blocks depend on
            // each other. Both references are created above, before either block is registered.
            y_2.a_2.a(constrainScope1.g,tip1.c,0.0f, 0.0f,6, (Object)null);
            return Unit.INSTANCE;
        });
        ConstraintSet.c(tip1,(final e_2 constrainScope2) -> {
            Intrinsics.checkNotNullParameter(constrainScope2,"\u0024this\u0024constrain");

            e_2.a(constrainScope2,constrainScope2.c);
            y_2.a_2.a(constrainScope2.e,title.e,0.0F,0.0F,6,null);
            y_2.a_2.a(constrainScope2.g,constrainScope2.c.e,0.0F,0.0F,6,null);
            return Unit.INSTANCE;
        });
        ConstraintSet.c(tip2,(final e_2 constrainScope3) -> {
            Intrinsics.checkNotNullParameter(constrainScope3,"\u0024this\u0024constrain");
            // Unlike TipsLayoutD and TipsLayoutL, the second argument here is title rather than
            // constrainScope3.c.
            e_2.c(constrainScope3,title);
            h0_2.a_2.a(constrainScope3.d,title.d,0.0F,0.0F,6,null);
            h0_2.a_2.a(constrainScope3.f,constrainScope3.c.d,0.0F,0.0F,6,null);
            constrainScope3.f(new v_2(s_2.INSTANCE));
            return Unit.INSTANCE;
        });

        // Chain title and tip1 together with the default chain style
        f_2[] chainRefs = new f_2[]{title, tip1};
        d_2.a_2 chainStyleCompanion = d_2.c;
        d_2 chainStyle = d_2.d;
        Intrinsics.checkNotNullParameter(chainStyle, "chainStyle");
        // The id is taken from the counter ConstraintSet.b and the counter is bumped right after,
        // so each helper added to ConstraintSet.a gets a distinct id.
        int helperId = ConstraintSet.b;
        ConstraintSet.b = helperId + 1;
        ConstraintSet.a.add(new i_2(helperId, chainRefs, chainStyle));
        // The seed 17 is passed first, then each reference's hash in array order, then the style's
        // hash. Swapping title and tip1 in chainRefs changes this sequence.
        ConstraintSet.b(17);
        for (f_2 ref : chainRefs) {
            ConstraintSet.b(ref.hashCode());
        }
        ConstraintSet.b(chainStyle.hashCode());
        Intrinsics.checkNotNullParameter(helperId, "id");
    }

    @Override
    public Object invoke(Object o) {
        invoke((m_2) o);
        return Unit.INSTANCE;
    }
}
