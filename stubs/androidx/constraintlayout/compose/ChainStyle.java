// Stand-in for constraintlayout-compose's ConstraintSet DSL, which no registry here serves: this file its
// ChainStyle, a chain's style over constraintlayout-core's State.Chain.
package androidx.constraintlayout.compose;

import androidx.constraintlayout.core.state.State;

public final class ChainStyle {
    public static final Companion Companion = new Companion();
    public static final ChainStyle Spread = new ChainStyle(State.Chain.SPREAD);

    public final State.Chain style;

    public ChainStyle(State.Chain style) {
        this.style = style;
    }

    public static final class Companion {
    }
}
