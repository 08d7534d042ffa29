package timer;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/** Counts down once a second from start(count) to 0, showing formatText's text on the view. */
public abstract class CountdownTimer {
    public final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int remaining;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            textView.setText(formatText(remaining));
            if (remaining <= 0) {
                onFinish();
                return;
            }
            remaining--;
            handler.postDelayed(this, 1000L);
        }
    };

    public CountdownTimer(TextView textView) {
        this.textView = textView;
    }

    public final void start(int count) {
        handler.removeCallbacks(tick);
        remaining = count;
        onStart();
        tick.run();
    }

    public abstract void onStart();

    public abstract String formatText(int remaining);

    public abstract void onFinish();
}
