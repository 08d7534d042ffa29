// Stand-in for constraintlayout-compose's Dimension: fillToConstraints, the size a layout takes between its links.
package androidx.constraintlayout.compose;

public final class Dimension {
    public static final Dimension fillToConstraints = new Dimension();
}
