// Stand-in for constraintlayout-compose's VerticalAnchorable: one start/end side of a layout and the anchor it is
// linked to (margins in dp, as Java passes Compose's Dp).
package androidx.constraintlayout.compose;

public class VerticalAnchorable {
    public final Object id;
    public final int index;
    public ConstraintLayoutBaseScope.VerticalAnchor anchor;
    public float margin;
    public float goneMargin;

    public VerticalAnchorable(Object id, int index) {
        this.id = id;
        this.index = index;
    }

    public void linkTo(ConstraintLayoutBaseScope.VerticalAnchor anchor, float margin, float goneMargin) {
        this.anchor = anchor;
        this.margin = margin;
        this.goneMargin = goneMargin;
    }
}
