package app.diagnose;

import android.graphics.Typeface;

import com.renvenix.x431pro.activity.GDApplication;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** Loads the large number font of the model grid once for the app, off the main thread. */
public final class TypefaceLoadTask implements ObservableOnSubscribe<Typeface> {
    public final ModelSelectFragment owner;

    public TypefaceLoadTask(ModelSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(ObservableEmitter<Typeface> emitter) {
        try {
            GDApplication.numberTypeface = Typeface.createFromAsset(owner.mContext.getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
            emitter.onNext(GDApplication.numberTypeface);
            emitter.onComplete();
        } catch (RuntimeException e) {
            emitter.onError(e);
        }
    }
}
