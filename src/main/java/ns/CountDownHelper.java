package ns;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * A count-down shown in a text view: start(seconds) shows formatTick of the seconds left once a
 * second on the main thread, down to 0; cancel stops it.
 */
public abstract class CountDownHelper {
    public final TextView textView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int remainSeconds;
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            textView.setText(formatTick(remainSeconds));
            if (remainSeconds <= 0) {
                onCountDownFinish();
                return;
            }
            remainSeconds--;
            handler.postDelayed(this, 1000L);
        }
    };

    public CountDownHelper(TextView textView) {
        this.textView = textView;
    }

    public abstract void onCountDownStart();

    public abstract void onCountDownFinish();

    public abstract String formatTick(int remainSeconds);

    public final void start(int seconds) {
        handler.removeCallbacks(tick);
        remainSeconds = seconds;
        onCountDownStart();
        tick.run();
    }

    public final void cancel() {
        handler.removeCallbacks(tick);
    }
}
