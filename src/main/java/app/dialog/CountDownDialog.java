/*
 * Dialog that shows a running mm:ss timer, driven by a Runnable that reposts itself on a Handler,
 * with optional alert callbacks at listed or whole-minute times. The task reschedules itself every
 * second while running is true. dismiss and stopCountDown both clear that flag and drop pending
 * posts, which ends the loop.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import datetime.DateFormatter;

import com.renvenix.x431.diag.R;

import java.util.List;

/**
 * 计时对话框
 */
public final class CountDownDialog extends BaseDialog {

    public CountDownDialog(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        contentView = layoutInflater.inflate(R.layout.diaglog_time_count_down, null, false);
        timeText = (TextView) contentView.findViewById(R.id.tv_time_counter);
        tipText = (TextView) contentView.findViewById(R.id.tv_message_tip);
    }

    public final class CountDownTask implements Runnable {

        @Override
        public final void run() {
            // Reposting before the UI work keeps a one-second cadence; once running is false, the
            // chain stops after this tick.
            if (running) handler.postDelayed(tickTask, 1000L);
            timeText.setText(DateFormatter.formatTime(remainingMillis, "mm:ss"));
            if (tickListener != null) {
                // Listed times take precedence. For example, 240000 ms gives 240 seconds, which is
                // past 180 and a whole minute, so it alerts even when unlisted, while 180000
                // alerts only if it is listed.
                if (alertTimes!=null&&alertTimes.size() > 0
                        && alertTimes.contains(remainingMillis)) {
                    tickListener.onAlertTick(remainingMillis);
                } else {
                    long seconds = remainingMillis / 1000L;
                    // 超过3分钟后每满一分钟提醒一次
                    if (seconds > 180L && seconds % 60L == 0L) {
                        tickListener.onAlertTick(remainingMillis);
                    }
                }
            }
            // The value grows by one second per tick, so the display counts up from its starting
            // value.
            remainingMillis += 1000L;
        }

    }


    public interface TickListener {
        void onAlertTick(long millis);
    }

    /**
     * Bound to the looper of the thread that constructs the dialog.
     */
    public Handler handler = new Handler();
    public CountDownTask tickTask;
    public TextView timeText;
    public TextView tipText;
    public View contentView;
    public boolean running;
    public long remainingMillis;
    public TickListener tickListener;
    public List<Long> alertTimes;

    @Override
    public final View getContentView() {
        return contentView;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        this.running = false;
        // A null token removes every pending post, tickTask included; clearing running first also
        // stops a run already in progress from reposting.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 停止刷新
     */
    public final void stopCountDown() {
        this.running = false;
        handler.removeCallbacksAndMessages(null);
    }
}
