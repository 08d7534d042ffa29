/*
 * Click handler for the second home-page row. Positions 0 to 2 send fixed ToolLauncher codes using
 * the HomePageFragment's context.
 */
package app.tools;

import android.view.View;

import com.renvenix.x431pro.widget.HomePageItems;

public final class ToolRowSecondClickListener implements HomePageItems.ItemClickListener {

    public final HomePageFragment fragment;

    public ToolRowSecondClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View v) {
        switch (position) {
            case 0:
                ToolLauncher.getInstance().launchTool(fragment.mContext,
                        524288);
                break;
            case 1:
                ToolLauncher.getInstance().launchTool(fragment.mContext,
                        8192);
                break;
            case 2:
                ToolLauncher.getInstance().launchTool(fragment.mContext,
                        16777216);
                break;
            // Positions 3 and 4, where HomePageFragment puts the two items made with the true
            // flag, end up here and do nothing.
            default:
                break;
        }
    }

}
