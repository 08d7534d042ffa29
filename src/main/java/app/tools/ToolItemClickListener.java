/*
 * Launches a tool chosen by the tapped item's label. The text in the item's text view is tested,
 * in a fixed order, against eleven localized tool names. The first match passes its own fixed code
 * to the ToolLauncher singleton.
 */
package app.tools;

import android.view.View;
import android.widget.TextView;

import androidx.room.R;

import com.renvenix.x431pro.activity.tools.ToolsSecondActivity;
import com.renvenix.x431pro.widget.HomePageItems;

/**
 * Opens a tool through ToolLauncher based on the tapped item's visible label. The position
 * argument is ignored.
 */
public final class ToolItemClickListener implements HomePageItems.ItemClickListener {
    public final ToolsSecondActivity activity;

    public ToolItemClickListener(ToolsSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int pos, View v) {
        ToolsSecondActivity activity = this.activity;
        // The label is looked up inside the tapped view, so the item layout needs a TextView with
        // this id. Labels are compared with strings from the activity's current resources, so
        // matching follows the app's language.
        TextView tvText = v.findViewById(R.id.text);
        // Branches are tried from top to bottom and stop at the first match; a label that matches
        // none of the eleven names launches nothing. Each name has its own code, so changing a
        // string resource changes which item reaches which code.
        if (android.os.InstallerSourceResolver.textEquals(tvText, activity.getString(com.renvenix.x431.diag.R.string.sensor_name1))) {
            ToolLauncher.getInstance().launchTool(activity, 2097152);
        } else if (android.os.InstallerSourceResolver.textEquals(tvText, activity.getString(com.renvenix.x431.diag.R.string.sensor_name2))) {
            ToolLauncher.getInstance().launchTool(activity, 6291456);
        } else if (android.os.InstallerSourceResolver.textEquals(tvText, activity.getString(com.renvenix.x431.diag.R.string.multimeter_name1))) {
            ToolLauncher.getInstance().launchTool(activity, 4194304);
        } else if (android.os.InstallerSourceResolver.textEquals(tvText, activity.getString(com.renvenix.x431.diag.R.string.multimeter_name2))) {
            ToolLauncher.getInstance().launchTool(activity, 12582912);
        } else if (android.os.InstallerSourceResolver.textEquals(tvText, activity.getString(com.renvenix.x431.diag.R.string.battery_name1))) {
            ToolLauncher.getInstance().launchTool(activity, 8388608);
        } else if (android.os.InstallerSourceResolver.textEquals(tvText, activity.getString(com.renvenix.x431.diag.R.string.battery_name2))) {
            ToolLauncher.getInstance().launchTool(activity, 3145728);
        } else if (android.os.InstallerSourceResolver.textEquals(tvText, activity.getString(com.renvenix.x431.diag.R.string.oscilloscope_name1))) {
            ToolLauncher.getInstance().launchTool(activity, 262144);
        } else if (android.os.InstallerSourceResolver.textEquals(tvText, activity.getString(com.renvenix.x431.diag.R.string.oscilloscope_name2))) {
            ToolLauncher.getInstance().launchTool(activity, 25165824);
        } else if (android.os.InstallerSourceResolver.textEquals(tvText, activity.getString(com.renvenix.x431.diag.R.string.battery_name3))) {
            ToolLauncher.getInstance().launchTool(activity, 50331648);
        } else if (android.os.InstallerSourceResolver.textEquals(tvText, activity.getString(com.renvenix.x431.diag.R.string.current_clamp_name))) {
            ToolLauncher.getInstance().launchTool(activity, 805306368);
        } else if (android.os.InstallerSourceResolver.textEquals(tvText, activity.getString(com.renvenix.x431.diag.R.string.oscilloscope_name3))) {
            ToolLauncher.getInstance().launchTool(activity, Integer.MIN_VALUE);
        }
    }
}
