/*
 * A Kotlin no-argument function whose invoke does nothing and returns Unit, shared through its
 * single INSTANCE field.
 */
package ui.adas;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class EmptyUnitLambda extends Lambda<Unit> implements Function0<Unit> {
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
