package ui.adas;

import da0.Function0;
import ea0.Lambda;
import p90.Unit;

/**
 * Do-nothing action given to every nav menu item.
 */
public final class EmptyNavAction extends Lambda implements Function0<Unit> {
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
