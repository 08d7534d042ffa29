/*
 * Abstract dialog with a two-button layout whose clicks call onIconSelected with 1 or 2, leaving
 * each subclass to decide what the choice does. Each click is also reported to analytics.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class IconSelectDialog extends BaseDialog {

    public View contentView = null;

    public IconSelectDialog(Context context) {
        super(context);
        setTitle(R.string.remote_dialog_title);
        // Inflated with no parent and handed out through getContentView.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_select_icon_remote, null);
        contentView.findViewById(R.id.btn_select_1).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onIconSelected(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        contentView.findViewById(R.id.btn_select_2).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onIconSelected(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public final View getContentView() {
        return contentView;
    }

    /**
     * Receives 1 for the first button and 2 for the second; the dialog stays open unless the
     * subclass dismisses it.
     */
    public abstract void onIconSelected(int number);
}
