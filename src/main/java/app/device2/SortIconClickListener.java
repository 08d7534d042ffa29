/*
 * Handles a tap on one option row of a sort dialog. Each row is a LinearLayout whose first child
 * is a check image and whose Integer tag is the option index. Picking an option other than
 * selectedIndex unchecks the old row, checks the tapped one, saves the index under
 * sort_caricon_type_clear and notifies the callback. Tapping the current option only closes the
 * dialog. Every tap is then reported to the analytics tracker.
 */
package app.device2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

import java.util.List;

public final class SortIconClickListener implements View.OnClickListener {

    public final int selectedIndex;
    /**
     * Rows must sit at the positions given by their tags, because items.get(selectedIndex) has to
     * return the row that was checked when the dialog opened.
     */
    public final List items;
    public final Activity activity;
    public final ReportFragment.OnItemSelectedListener callback;
    public final Dialog dialog;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        LinearLayout linearLayout = (LinearLayout) view;
        ImageView imageView = (ImageView) linearLayout.getChildAt(0);
        // selectedIndex is fixed when the listener is built, so it always names the row checked at
        // opening, not a row picked later.
        if (selectedIndex != (Integer) view.getTag()) {
            ImageView oldCheckBox = (ImageView)((LinearLayout)items.get(selectedIndex)).getChildAt(0);
            // The old row gets the themed checkbox attribute when useThemedCheckbox holds, and the
            // fixed unchecked drawable otherwise.
            oldCheckBox.setBackgroundResource(NetworkUtils.useThemedCheckbox() ? AppUtils.getAttrResId(activity, R.attr.common_checkbox) : R.drawable.matco_check_box_normal);
            imageView.setBackgroundResource(AppUtils.getAttrResId(activity, R.attr.matco_check_box_checked));
            PreferenceStore.getInstance(activity).putInt("sort_caricon_type_clear", (Integer) view.getTag());
            callback.onItemSelected((Integer) view.getTag());
        }
        // The dialog is cancelled on every tap, whether or not the selection changed.
        dialog.cancel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public SortIconClickListener(int selectedIndex, List items, Activity activity, ReportFragment.OnItemSelectedListener callback, Dialog dialog) {
        this.selectedIndex = selectedIndex;
        this.items = items;
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }
}
