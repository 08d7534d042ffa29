/*
 * Recomputes the fender-height average on every global layout pass of the observed view tree.
 */
package adas.fragment;

import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FenderHeightFragment3 owner;

    public LayoutListener(FenderHeightFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        FenderHeightFragment3 owner = this.owner;
        int index = FenderHeightFragment3.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Runs on each layout pass, not once, so updateAverage is called repeatedly while the
        // listener stays registered.
        owner.updateAverage();
    }
}
