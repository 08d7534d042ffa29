// Stand-in for constraintlayout-compose's HorizontalAnchorable: a top/bottom side of a layout that links to an anchor
// (margins in dp, as Java passes Compose's Dp); app.layout.constraint's VerticalAnchorBase implements it.
package androidx.constraintlayout.compose;

public interface HorizontalAnchorable {
    void linkTo(ConstraintLayoutBaseScope.HorizontalAnchor anchor, float margin, float goneMargin);
}
