// Stand-in for constraintlayout-compose's ConstrainedLayoutReference: a layout id and its anchors.
package androidx.constraintlayout.compose;

public class ConstrainedLayoutReference {
    public final Object id;
    public final ConstraintLayoutBaseScope.VerticalAnchor start;
    public final ConstraintLayoutBaseScope.HorizontalAnchor top;
    public final ConstraintLayoutBaseScope.VerticalAnchor end;
    public final ConstraintLayoutBaseScope.HorizontalAnchor bottom;

    public ConstrainedLayoutReference(Object id) {
        this.id = id;
        start = new ConstraintLayoutBaseScope.VerticalAnchor(id, -2);
        top = new ConstraintLayoutBaseScope.HorizontalAnchor(id, 0);
        end = new ConstraintLayoutBaseScope.VerticalAnchor(id, -1);
        bottom = new ConstraintLayoutBaseScope.HorizontalAnchor(id, 1);
    }
}
