/*
 * Kotlin no-argument function that stops a FeedbackListener, for use where a Function0 callback is
 * expected, such as a cancel action.
 */
package adas.fragment;

import action.FeedbackListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StopActionFunction extends Lambda implements Function0 {
    public final FeedbackListener action;
    public StopActionFunction(FeedbackListener feedbackListener) {
        super(0);
        this.action = feedbackListener;
    }
    /**
     * Generic entry point that delegates to stopAction and returns Unit.
     */
    @Override
    public Object invoke() {
        stopAction();
        return Unit.INSTANCE;
    }
    public final void stopAction() {
        this.action.stop();
    }
}
