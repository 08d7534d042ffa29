package progress;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import printinfo.PrintInfoUtil;

/**
 * The registration steps above the form on light screens: register, (print information,) activate, done;
 * the first is the current one.
 */
public final class ProgressStepA {

    private ProgressStepA() {
    }

    public static void setup(Context context, LinearLayout layout, Object page) {
        addSteps(context, layout, Color.WHITE, Color.BLACK, Color.GRAY);
    }

    static void addSteps(Context context, LinearLayout layout, int background, int current, int next) {
        layout.removeAllViews();
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(background);
        int[] steps = PrintInfoUtil.isPrintInfoRequired()
                ? new int[]{R.string.user_guide_register, R.string.regist_print_info, R.string.connector_activate, R.string.register_ok}
                : new int[]{R.string.user_guide_register, R.string.connector_activate, R.string.register_ok};
        for (int i = 0; i < steps.length; i++) {
            TextView step = new TextView(context);
            step.setText((i + 1) + ". " + context.getString(steps[i]));
            step.setTextColor(i == 0 ? current : next);
            step.setGravity(Gravity.CENTER);
            layout.addView(step, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
