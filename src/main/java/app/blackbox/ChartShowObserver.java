/*
 * Opens the chart fragment in the given activity each time the observed RxJava stream emits an
 * item. The item's value is ignored, and every emission passes the same stored arguments bundle.
 * Errors are only printed. Completion and subscription do nothing, so the Disposable is not kept.
 */
package app.blackbox;

import io.reactivex.disposables.Disposable;

import android.os.Bundle;

import com.renvenix.x431pro.maxflight.chart.BlackBoxDSChartShowActivity;

import chart.ChartShowFragment;

import io.reactivex.Observer;

public final class ChartShowObserver implements Observer {
    public final BlackBoxDSChartShowActivity activity;
    public final Bundle arguments;

    public ChartShowObserver(BlackBoxDSChartShowActivity activity, Bundle arguments) {
        this.activity = activity;
        this.arguments = arguments;
    }

    @Override
    public final void onNext(Object any) {
        activity.showFragment(ChartShowFragment.class.getName(), arguments);
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
