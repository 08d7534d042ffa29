package calibration.view;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import l0.d1_2;
import app.layout.constraint.e_2;
import app.layout.constraint.f_2;
import app.layout.constraint.h0_2;
import app.layout.constraint.h_2;
import app.layout.constraint.m_2;
import app.layout.constraint.n_2;
import app.layout.constraint.s_2;
import app.layout.constraint.v_2;

/**
 * Singleton constraint block for the "tip1", "title" and "tip2" references. TipsLayoutL has an
 * identical body, so an edit here does not reach it.
 */
public final class TipsLayoutD extends Lambda implements Function1 {
    public static final TipsLayoutD INSTANCE = new TipsLayoutD();

    public TipsLayoutD() {
        super(1);
    }

    public final void invoke(m_2 ConstraintSet) {

        // Fails fast when called with a null set instead of failing later inside the constraint
        // calls.
        Intrinsics.checkNotNullParameter(ConstraintSet,"\u0024this\u0024ConstraintSet");
        HashMap<String, d1_2<Object>> cache = t0.f_2.a;

        final f_2 tip1 = ConstraintSet.d("tip1");
        final f_2 title = ConstraintSet.d("title");
        final f_2 tip2 = ConstraintSet.d("tip2");

        ConstraintSet.c(title,(e_2 constrainScope1) -> {
            Intrinsics.checkNotNullParameter(constrainScope1,"\u0024this\u0024constrain");
            constrainScope1.b(constrainScope1.c);
            return Unit.INSTANCE;
        });


        ConstraintSet.c(tip1,(e_2 constrainScope2) -> {
            Intrinsics.checkNotNullParameter(constrainScope2,"\u0024this\u0024constrain");

            e_2.c(constrainScope2,constrainScope2.c);
            n_2 top = constrainScope2.d;
            h_2.b_2 anchor = constrainScope2.c.b;
            HashMap<String, d1_2<Object>> cache2 = t0.f_2.a;
            // This is the only link here that passes a nonzero value, 20, with 4 rather than 6 as
            // the trailing number. The other links pass zeros with 6.
            h0_2.a_2.a(top,anchor,20,0.0F,4,null);
            h0_2.a_2.a(constrainScope2.f,title.b,0.0F,0.0F,6,null);
            constrainScope2.f(new v_2(s_2.INSTANCE));
            return Unit.INSTANCE;
        });



        ConstraintSet.c(tip2,(e_2 constrainScope3) -> {
            Intrinsics.checkNotNullParameter(constrainScope3,"\u0024this\u0024constrain");
            e_2.c(constrainScope3,constrainScope3.c);
            // tip2 is anchored to title.d, so moving title also moves tip2.
            h0_2.a_2.a(constrainScope3.d,title.d,0.0F,0.0F,6,null);
            h0_2.a_2.a(constrainScope3.f,constrainScope3.c.d,0.0F,0.0F,6,null);
            constrainScope3.f(new v_2(s_2.INSTANCE));

            return Unit.INSTANCE;
        });
    }

    @Override
    public Object invoke(Object o) {
        invoke((m_2) o);
        return Unit.INSTANCE;
    }
}
