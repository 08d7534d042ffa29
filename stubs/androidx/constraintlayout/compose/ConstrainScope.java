// Stand-in for constraintlayout-compose's ConstrainScope: the links and size one constrain block sets on its layout.
package androidx.constraintlayout.compose;

public class ConstrainScope {
    public final Object id;
    public final ConstrainedLayoutReference parent = new ConstrainedLayoutReference("parent");
    public final VerticalAnchorable start;
    public final HorizontalAnchorable top;
    public final VerticalAnchorable end;
    public final HorizontalAnchorable bottom;
    public Dimension height;

    public ConstrainScope(Object id) {
        this.id = id;
        start = new VerticalAnchorable(id, -2);
        top = new HorizontalAnchorable(id, 0);
        end = new VerticalAnchorable(id, -1);
        bottom = new HorizontalAnchorable(id, 1);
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
