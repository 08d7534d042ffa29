/*
 * Click handler for the first home-page row. Each position from 0 to 4 sends its own fixed code to
 * ToolLauncher with the owning HomePageFragment's context, and any other position is ignored.
 */
package app.tools;

import android.view.View;

import com.renvenix.x431pro.widget.HomePageItems;

public final class ToolRowClickListener implements HomePageItems.ItemClickListener {

    public final HomePageFragment fragment;

    public ToolRowClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View v) {
        // HomePageFragment adds the oscillograph, sensor, multimeter, battery and photograph items
        // in that order, so these cases match those items when positions count items in the order
        // they were added.
        switch (position) {
            case 0:
                ToolLauncher.getInstance().launchTool(fragment.mContext,
                        262144);
                break;
            case 1:
                ToolLauncher.getInstance().launchTool(fragment.mContext,
                        2097152);
                break;
            case 2:
                ToolLauncher.getInstance().launchTool(fragment.mContext,
                        4194304);
                break;
            case 3:
                ToolLauncher.getInstance().launchTool(fragment.mContext,
                        8388608);
                break;
            case 4:
                ToolLauncher.getInstance().launchTool(fragment.mContext,
                        1048576);
                break;
            default:
                break;
        }
    }

}
