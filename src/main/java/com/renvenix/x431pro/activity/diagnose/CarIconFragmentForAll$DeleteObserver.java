/*
 * Receives the result of DeleteEmitter on the main thread and refreshes the car icon screen.
 * onNext marks the fragment as having deleted an icon. When online, it refreshes car data, unless
 * the fragment is history-only or in playback mode, where it reloads local icon data instead. When
 * offline, it asks CarIconManager for an icon refresh. onError logs the error and then falls
 * through to the same path.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.AppUtils;

import caricon.CarIconManager;

public final class CarIconFragmentForAll$DeleteObserver implements io.reactivex.Observer {
    public final CarIconFragmentForAll$DeleteTask this$2;

    public CarIconFragmentForAll$DeleteObserver(CarIconFragmentForAll$DeleteTask this$2) {
        this.this$2 = this$2;
    }

    @Override // io.reactivex.Observer
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override // io.reactivex.Observer
    public final void onNext(Object o) {
        // The string value is never used; onError passes null here, and the cast accepts null.
        String s = (String) o;
        this.this$2.this$1.fragment.iconDeleted = true;
        if (AppUtils.isNetworkConnected(this.this$2.this$1.fragment.getActivity())) {
            if (!this.this$2.this$1.fragment.historyOnly && !this.this$2.this$1.fragment.playbackMode) {
                this.this$2.this$1.fragment.refreshCarData();
            } else {
                this.this$2.this$1.fragment.loadIconData();
            }
        } else {
            CarIconManager.getInstance(this.this$2.this$1.fragment.getActivity()).requestIconRefresh();
        }
        // When a search box exists, it is left unfocused and non-focusable after the reload.
        if (this.this$2.this$1.fragment.searchEditText != null) {
            this.this$2.this$1.fragment.searchEditText.clearFocus();
            this.this$2.this$1.fragment.searchEditText.setFocusable(false);
        }
    }

    @Override // io.reactivex.Observer
    public final void onComplete() {
    }

    @Override // io.reactivex.Observer
    public final void onError(Throwable e) {
        e.printStackTrace();
        // Reload anyway so the screen reflects what is actually on disk and does not stay on the loading state.
        onNext(null);
    }
}
