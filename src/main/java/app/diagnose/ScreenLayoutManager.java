package app.diagnose;

import android.graphics.Typeface;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Gives the loaded number font to the model grid and redraws it. */
public final class ScreenLayoutManager implements Observer<Typeface> {
    public final ModelSelectFragment owner;

    public ScreenLayoutManager(ModelSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Typeface typeface) {
        if (owner.menuAdapter != null) {
            owner.menuAdapter.typeface = typeface;
            owner.menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
