/*
 * Main-thread receiver for SingleDeleteEmitter's result. onNext sets the fragment's iconDeleted
 * flag and reloads the screen. With a network connection it calls refreshCarData, or loadIconData
 * when historyOnly or playbackMode is set; without one it requests an icon refresh from
 * CarIconManager. Afterwards the search box, if any, is unfocused and made non-focusable. onError
 * prints the trace and then runs the same path.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.AppUtils;

import caricon.CarIconManager;

public final class CarIconFragmentForAll$SingleDeleteObserver implements io.reactivex.Observer {
    public final CarIconFragmentForAll$SingleDeleteTask this$2;

    public CarIconFragmentForAll$SingleDeleteObserver(CarIconFragmentForAll$SingleDeleteTask this$2) {
        this.this$2 = this$2;
    }

    @Override // io.reactivex.Observer
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override // io.reactivex.Observer
    public final void onNext(Object o) {
        // The value is not used; the null sent from onError is a valid String cast.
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
