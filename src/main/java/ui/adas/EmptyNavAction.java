/*
 * A Kotlin no-argument function that does nothing and returns Unit. Its shared INSTANCE is the
 * click action given to each navigation menu item.
 */
package ui.adas;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class EmptyNavAction extends Lambda<Unit> implements Function0<Unit> {
    public static final EmptyNavAction INSTANCE = new EmptyNavAction();

    @Override
    public Unit invoke() {
        invoke2();
        return Unit.INSTANCE;
    }

    public EmptyNavAction() {
        super(0);
    }

    public final void invoke2() {
    }
}
