/*
 * Builds a tip popup whose three background images are looked up by name at run time and which
 * closes when its content is tapped. Callers show it through the public popupWindow field.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RemoteTipPopup {

    public PopupWindow popupWindow;
    public View rootView;

    public RemoteTipPopup(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.web_remote_pop_tip_view, null);
        // getIdentifier returns 0 when no drawable has the given name. The images are therefore
        // applied only if all three exist; otherwise the layout's own backgrounds stay.
        int remote_tip_1 = context.getResources().getIdentifier("remote_tip_1", "drawable", context.getPackageName());
        int remote_tip_2 = context.getResources().getIdentifier("remote_tip_2", "drawable", context.getPackageName());
        int remote_tip_3 = context.getResources().getIdentifier("remote_tip_3", "drawable", context.getPackageName());
        if (remote_tip_1 != 0 && remote_tip_2 != 0 && remote_tip_3 != 0) {
            rootView.findViewById(R.id.view_bg1).setBackgroundResource(remote_tip_1);
            rootView.findViewById(R.id.view_bg2).setBackgroundResource(remote_tip_2);
            rootView.findViewById(R.id.view_bg3).setBackgroundResource(remote_tip_3);
        }
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup is not focusable, so the window behind it keeps focus. Outside touch, together
        // with the empty background drawable set below, lets a tap outside the popup dismiss it.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popupWindow.dismiss();
                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
