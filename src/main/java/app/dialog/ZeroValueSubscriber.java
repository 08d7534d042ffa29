package app.dialog;

import y80.e_2;
import y80.f_2;

/**
 * 订阅时发送一个值 0
 */
public final class ZeroValueSubscriber implements f_2<Integer> {

    @Override
    public final void e(e_2<Integer> emitter) throws Exception {
        // Only onNext(0) is called; onComplete and onError are never called here.
        emitter.onNext(0);
    }
}
