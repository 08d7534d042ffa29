package ui.adas;

import da0.Function0;
import ea0.Lambda;
import p90.Unit;

/**
 * Shared no-argument function that does nothing and returns Unit.
 */
public final class EmptyUnitLambda extends Lambda implements Function0<Unit> {
    public static final EmptyUnitLambda INSTANCE = new EmptyUnitLambda();

    @Override
    public Unit invoke() {
        invoke2();
        return Unit.INSTANCE;
    }

    public EmptyUnitLambda() {
        super(0);
    }

    public final void invoke2() {
    }
}
