/*
 * Observable source that emits the single value 0 to each subscriber and never signals completion
 * or error.
 */
package app.dialog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 订阅时发送一个值 0
 */
public final class ZeroValueSubscriber implements ObservableOnSubscribe<Integer> {

    @Override
    public final void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
        emitter.onNext(0);
    }
}
