/*
 * Click listener that makes ToolLauncher open tool code 1280 with the context of the
 * ToolSelectFragment it holds. The clicked view is not used.
 */
package app.tools;

import android.view.View;

public final class ToolOptionClickListener implements View.OnClickListener {
    public final ToolSelectFragment fragment;

    public ToolOptionClickListener(ToolSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        ToolLauncher.getInstance().launchTool(fragment.mContext, 1280);
    }
}
