package app.htt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.htt.HttWanGuoLoginActivity;

/**
 * The plate-type field of the HTT login page (its own drop-down is off): a touch lists the licence
 * plate types as "code-name", and the picked one fills the field; the login sends the code before
 * the dash.
 */
public final class PlateTypeTouchListener implements View.OnTouchListener {
    public final HttWanGuoLoginActivity activity;

    public PlateTypeTouchListener(HttWanGuoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final String[] types = activity.getResources().getStringArray(R.array.htt_license_plate_types);
            new AlertDialog.Builder(activity).setItems(types, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.plateTypeEdit.setText(types[which]);
                }
            }).show();
        }
        return true;
    }
}
