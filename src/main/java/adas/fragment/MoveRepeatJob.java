package adas.fragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The launch block that runs ControlPanelFragment.moveRepeat while a move button is held. */
final class MoveRepeatJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Byte direction;
    private final ControlPanelFragment fragment;
    private Object scope;
    private int label;

    MoveRepeatJob(Byte direction, ControlPanelFragment fragment, Continuation completion) {
        super(2, completion);
        this.direction = direction;
        this.fragment = fragment;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        MoveRepeatJob job = new MoveRepeatJob(direction, fragment, completion);
        job.scope = value;
        return (Continuation) job;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((MoveRepeatJob) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                if (fragment.moveRepeat((CoroutineScope) scope, direction, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
