package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import app.diagnose.DelayedActionRunner;

/**
 * The AI diagnosis tip: its text over a "not show again" box. It closes by itself a few seconds
 * after it shows (DelayedActionRunner), which saves whether it shows again ("show_ai_tip_again").
 */
public class AiTipDialog extends BaseDialog {
    public static int UNSET;
    public static final long CLOSE_DELAY = 5000L;
    public final CheckBox dontShowAgainBox;
    private final LinearLayout tipView;

    public AiTipDialog(Context context, CharSequence tip) {
        super(context);
        setTitleText(context.getString(R.string.ai_diag));
        tipView = new LinearLayout(context);
        tipView.setOrientation(LinearLayout.VERTICAL);
        TextView tipText = new TextView(context);
        tipText.setText(tip);
        tipView.addView(tipText);
        dontShowAgainBox = new CheckBox(context);
        dontShowAgainBox.setText(R.string.not_show_again);
        tipView.addView(dontShowAgainBox);
    }

    @Override
    public View getView() {
        return tipView;
    }

    @Override
    public void show() {
        super.show();
        tipView.postDelayed(new DelayedActionRunner(this, 1), CLOSE_DELAY);
    }
}
