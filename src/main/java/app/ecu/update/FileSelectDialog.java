/*
 * Full-width dialog anchored to the bottom of the screen, offering camera, file and cancel
 * buttons. Each tap reports a fixed source code to the SourceSelectListener the caller assigns and
 * then records the click for analytics. Nothing here dismisses the dialog, and back-key cancelling
 * is turned off, so closing it is up to the code that uses it.
 */
package app.ecu.update;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import app.dialog.BaseDialog;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FileSelectDialog extends BaseDialog {
    public Button cameraButton;
    public Button cancelButton;
    public Button fileButton;
    /**
     * Assigned by the caller; while it is null, taps are only tracked.
     */
    public SourceSelectListener listener;

    public interface SourceSelectListener {
        /**
         * Receives 0 for the camera button, 1 for the file button and 2 for cancel.
         */
        void onSourceSelected(int source);
    }

    @Override
    public final View getCustomView() {
        return null;
    }

    public FileSelectDialog(Context context) {
        super(context);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.layout_chery_file_select);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setBackgroundColor(0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // -1 is MATCH_PARENT and 80 is Gravity.BOTTOM, so the dialog spans the screen width at the
        // foot of the screen.
        params.width = -1;
        params.gravity = 80;
        getWindow().setAttributes(params);
        setCancelable(false);
        cameraButton = (Button) findViewById(R.id.bt_open_camera);
        fileButton = (Button) findViewById(R.id.bt_open_file);
        // The cancel button's id comes from another module's R class, so the layout must contain a
        // view with that id.
        cancelButton = (Button) findViewById(com.renvenix.location.R.id.btn_cancel);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (FileSelectDialog.this.listener != null) {
                    FileSelectDialog.this.listener.onSourceSelected(0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        fileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (FileSelectDialog.this.listener != null) {
                    FileSelectDialog.this.listener.onSourceSelected(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (FileSelectDialog.this.listener != null) {
                    FileSelectDialog.this.listener.onSourceSelected(2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
