/*
 * Kotlin three-argument function that submits a feedback report. It passes tyre image paths, car
 * image paths and selected reason indexes to a FeedbackListener, with an empty text and an empty
 * extra-parameter map.
 */
package adas.fragment;

import action.FeedbackListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class ReasonsSubmitFunction extends Lambda implements Function3 {
    public final FeedbackListener action;
    public ReasonsSubmitFunction(FeedbackListener feedbackListener) {
        super(3);
        this.action = feedbackListener;
    }
    /**
     * Generic Function3 entry point; the caller must pass String[], String[] and int[] in that
     * order, or the casts fail.
     */
    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        invoke((String[]) obj, (String[]) obj2, (int[]) obj3);
        return Unit.INSTANCE;
    }
    /**
     * All three arrays must be non-null, though they may be empty.
     */
    public final void invoke(String[] tyrePaths, String[] carPaths, int[] reason) {
        Intrinsics.checkNotNullParameter(tyrePaths, "tyrePaths");
        Intrinsics.checkNotNullParameter(carPaths, "carPaths");
        Intrinsics.checkNotNullParameter(reason, "reason");
        // A fresh empty HashMap is built on each call, so the listener never shares a map between
        // submissions.
        this.action.startFeedback("", new HashMap<>(), tyrePaths, carPaths, reason);
    }
}
