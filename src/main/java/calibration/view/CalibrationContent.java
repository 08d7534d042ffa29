package calibration.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import java.util.List;

import app.filelog.ActivationStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The ADAS device-select content: the configured device serial numbers as plain
 * rows inside the composition; tapping a row hands its serial number to onSelect.
 */
public final class CalibrationContent {
    private CalibrationContent() {
    }

    public static void render(final Function1<String, Unit> onSelect, Composer composer, int changed) {
        Function1<Context, LinearLayout> factory = context -> {
            LinearLayout rows = new LinearLayout(context);
            rows.setOrientation(LinearLayout.VERTICAL);
            return rows;
        };
        Function1<LinearLayout, Unit> update = rows -> {
            rows.removeAllViews();
            List<String> serialNos = ActivationStore.getInstance().getSerialNoList();
            for (final String serialNo : serialNos) {
                TextView row = new TextView(rows.getContext());
                row.setText(serialNo);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setMinHeight((int) (48 * rows.getResources().getDisplayMetrics().density));
                row.setOnClickListener(v -> onSelect.invoke(serialNo));
                rows.addView(row);
            }
            return Unit.INSTANCE;
        };
        AndroidView_androidKt.AndroidView(factory, Modifier.Companion, update, composer, 0, 0);
    }
}
