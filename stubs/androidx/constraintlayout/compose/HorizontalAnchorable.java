// Stand-in for constraintlayout-compose's HorizontalAnchorable: one top/bottom side of a layout and the anchor it is
// linked to (margins in dp, as Java passes Compose's Dp).
package androidx.constraintlayout.compose;

public class HorizontalAnchorable {
    public final Object id;
    public final int index;
    public ConstraintLayoutBaseScope.HorizontalAnchor anchor;
    public float margin;
    public float goneMargin;

    public HorizontalAnchorable(Object id, int index) {
        this.id = id;
        this.index = index;
    }

    public void linkTo(ConstraintLayoutBaseScope.HorizontalAnchor anchor, float margin, float goneMargin) {
        this.anchor = anchor;
        this.margin = margin;
        this.goneMargin = goneMargin;
    }
}
