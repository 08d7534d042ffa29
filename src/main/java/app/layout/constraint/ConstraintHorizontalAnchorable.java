package app.layout.constraint;

import androidx.constraintlayout.compose.State;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A top/bottom side of the layout with the given id, queueing its links into the constrain block's tasks
 * (constraintlayout-compose's ConstrainScope anchorable).
 */
public final class ConstraintHorizontalAnchorable extends VerticalAnchorBase {
    public final Object id;

    public ConstraintHorizontalAnchorable(Object id, int index, List<Function1<State, Unit>> tasks) {
        super(tasks, index);
        this.id = id;
    }
}
