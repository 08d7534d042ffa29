package app.layout.constraint;

import androidx.constraintlayout.compose.State;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A start/end side of the layout with the given id, queueing its links into the constrain block's tasks
 * (constraintlayout-compose's ConstrainScope anchorable).
 */
public final class ConstraintVerticalAnchorable extends HorizontalAnchorBase {
    public final Object id;

    public ConstraintVerticalAnchorable(Object id, int index, List<Function1<State, Unit>> tasks) {
        super(tasks, index);
        this.id = id;
    }
}
