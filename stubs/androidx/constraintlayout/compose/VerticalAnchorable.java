// Stand-in for constraintlayout-compose's VerticalAnchorable: a start/end side of a layout that links to an anchor
// (margins in dp, as Java passes Compose's Dp); app.layout.constraint's HorizontalAnchorBase implements it.
package androidx.constraintlayout.compose;

public interface VerticalAnchorable {
    void linkTo(ConstraintLayoutBaseScope.VerticalAnchor anchor, float margin, float goneMargin);
}
