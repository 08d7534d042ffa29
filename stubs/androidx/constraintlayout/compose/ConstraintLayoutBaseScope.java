// Stand-in for constraintlayout-compose's ConstraintLayoutBaseScope: the constrain blocks and chains a scope is
// given, kept in order in tasks, and the anchors of a reference. No measurer applies them.
package androidx.constraintlayout.compose;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class ConstraintLayoutBaseScope {
    public final List<Object> tasks = new ArrayList<>();
    public int helperId = 1000;
    public int helpersHashCode;

    public ConstrainScope constrain(ConstrainedLayoutReference ref, Function1<? super ConstrainScope, ?> constrainBlock) {
        ConstrainScope scope = new ConstrainScope(ref.id);
        constrainBlock.invoke(scope);
        tasks.add(scope);
        return scope;
    }

    public void updateHelpersHashCode(int value) {
        helpersHashCode = (helpersHashCode * 1009 + value) % 1000000007;
    }

    public static final class VerticalAnchor {
        public final Object id;
        public final int index;

        public VerticalAnchor(Object id, int index) {
            this.id = id;
            this.index = index;
        }
    }

    public static final class HorizontalAnchor {
        public final Object id;
        public final int index;

        public HorizontalAnchor(Object id, int index) {
            this.id = id;
            this.index = index;
        }
    }

    /** The chain of elements in the given style that the library's chain helpers queue. */
    public static final class ChainTask {
        public final int id;
        public final ConstrainedLayoutReference[] elements;
        public final ChainStyle chainStyle;

        public ChainTask(int id, ConstrainedLayoutReference[] elements, ChainStyle chainStyle) {
            this.id = id;
            this.elements = elements;
            this.chainStyle = chainStyle;
        }
    }
}
