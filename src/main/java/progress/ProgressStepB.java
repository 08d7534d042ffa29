package progress;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

/**
 * The registration steps above the form on dark screens (see ProgressStepA).
 */
public final class ProgressStepB {

    private ProgressStepB() {
    }

    public static void setupSteps(Context context, LinearLayout layout, Object page) {
        ProgressStepA.addSteps(context, layout, Color.TRANSPARENT, Color.rgb(0x4f, 0xc3, 0xf7), Color.LTGRAY);
    }
}
