package app.diagnose.report;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Stands in for the two-line command button: a vertical pair of lines from its layout; a tap runs its callback. */
public class TwoLineButton extends LinearLayout {
    public interface CommandCallback {
        void run();
    }

    /** What ClickDispatcher kind 0 is handed: the button whose callback runs. */
    public static final class CallbackHolder {
        public final TwoLineButton this$0;

        public CallbackHolder(TwoLineButton button) {
            this$0 = button;
        }
    }

    public CommandCallback callback;

    public TwoLineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnClickListener(new ClickDispatcher(new CallbackHolder(this), 0));
    }
}
