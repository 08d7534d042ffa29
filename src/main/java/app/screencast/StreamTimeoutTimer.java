package app.screencast;

import android.os.CountDownTimer;
import android.util.Log;

import com.ss.screencasting.ScreenCastingService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * One-shot 10-second timeout. The interval equals the duration, and onTick does nothing.
 */
public final  class StreamTimeoutTimer extends CountDownTimer {
    public final Ref.BooleanRef timeoutFlag;
    public final Function1<Boolean, Unit> callback;
    public final ScreenCastingService service;

    public StreamTimeoutTimer(Ref.BooleanRef timeoutFlag, Function1<? super Boolean, Unit> callback, ScreenCastingService service) {
        super(10000, 10000);
        this.timeoutFlag = timeoutFlag;
        this.callback = (Function1<Boolean, Unit>) callback;
        this.service = service;
    }

    @Override
    public void onTick(long millisUntilFinished) {}

    @Override
    public void onFinish() {
        Log.e("Vane", "timeout.callback=" + timeoutFlag.element);
        // If the shared flag is still false after 10 seconds, the callback gets false and the
        // service is unpaused.
        if (!timeoutFlag.element) {
            callback.invoke(false);
            service.paused = false;
        }
    }
}
