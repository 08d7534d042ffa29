/*
 * Flips a two-state record flag kept in a keyed view tag and swaps the text view's left compound
 * drawable to match. It then forwards the click to the activity's bottom-menu handler, using the
 * view's plain tag as the menu code.
 */
package com.renvenix.x431pro.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 录制开关按钮点击监听
 */
public final class RecordToggleClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final TextView textView;

    public RecordToggleClickListener(BaseActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The keyed tag must already hold an Integer before the first click, or unboxing fails.
        int state = ((Integer) v.getTag(R.id.view_record_res)).intValue();
        if (state == 0) {
            Drawable drawable = activity.context.getResources().getDrawable(R.drawable.matco2023_bottom_record_stop);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(15);
            state = 1;
        } else {
            Drawable drawable = activity.context.getResources().getDrawable(R.drawable.matco2023_bottom_record);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(15);
            state = 0;
        }
        // The new state is stored before forwarding, so a handler that reads the keyed tag sees 1
        // right after a flip from 0 to 1.
        v.setTag(R.id.view_record_res, Integer.valueOf(state));
        activity.onBottomMenuClick((Integer) v.getTag(), v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
