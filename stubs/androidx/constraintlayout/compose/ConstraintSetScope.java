// Stand-in for constraintlayout-compose's ConstraintSetScope: the receiver of a ConstraintSet block, handing out
// references by id and recording their constraints.
package androidx.constraintlayout.compose;

public class ConstraintSetScope extends ConstraintLayoutBaseScope {
    public ConstrainedLayoutReference createRefFor(Object id) {
        return new ConstrainedLayoutReference(id);
    }
}
