package calibration.view;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The ADAS device input content: a text field and a confirm button inside the
 * composition; confirming hands the entered text to onInput.
 */
public final class DeviceInputView {
    private DeviceInputView() {
    }

    public static void show(final Function1<String, Unit> onInput, Composer composer, int changed) {
        Function1<Context, LinearLayout> factory = context -> {
            LinearLayout row = new LinearLayout(context);
            final EditText field = new EditText(context);
            field.setSingleLine(true);
            Button confirm = new Button(context);
            confirm.setText(android.R.string.ok);
            confirm.setOnClickListener(v -> onInput.invoke(field.getText().toString().trim()));
            row.addView(field, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(confirm);
            return row;
        };
        AndroidView_androidKt.AndroidView(factory, Modifier.Companion, null, composer, 0, 4);
    }
}
