// Stand-in for constraintlayout-compose's ConstrainScope: the links (queued as steps on a State in tasks) and size one
// constrain block sets on its layout.
package androidx.constraintlayout.compose;

import java.util.ArrayList;
import java.util.List;

import app.layout.constraint.ConstraintHorizontalAnchorable;
import app.layout.constraint.ConstraintVerticalAnchorable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ConstrainScope {
    public final Object id;
    public final List<Function1<State, Unit>> tasks = new ArrayList<>();
    public final ConstrainedLayoutReference parent = new ConstrainedLayoutReference("parent");
    public final VerticalAnchorable start;
    public final HorizontalAnchorable top;
    public final VerticalAnchorable end;
    public final HorizontalAnchorable bottom;
    public Dimension height;

    public ConstrainScope(Object id) {
        this.id = id;
        start = new ConstraintVerticalAnchorable(id, -2, tasks);
        top = new ConstraintHorizontalAnchorable(id, 0, tasks);
        end = new ConstraintVerticalAnchorable(id, -1, tasks);
        bottom = new ConstraintHorizontalAnchorable(id, 1, tasks);
    }

    public void centerTo(ConstrainedLayoutReference other) {
        centerHorizontallyTo(other);
        centerVerticallyTo(other);
    }

    public void centerHorizontallyTo(ConstrainedLayoutReference other) {
        start.linkTo(other.start, 0f, 0f);
        end.linkTo(other.end, 0f, 0f);
    }

    public void centerVerticallyTo(ConstrainedLayoutReference other) {
        top.linkTo(other.top, 0f, 0f);
        bottom.linkTo(other.bottom, 0f, 0f);
    }

    public void setHeight(Dimension height) {
        this.height = height;
    }
}
