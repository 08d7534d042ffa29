/*
 * Click listener that makes ToolLauncher open tool code 2560 with the held ToolSelectFragment's
 * context. The clicked view is ignored.
 */
package app.tools;

import android.view.View;

public final class ToolOptionClickListener2 implements View.OnClickListener {
    public final ToolSelectFragment fragment;

    public ToolOptionClickListener2(ToolSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        ToolLauncher.getInstance().launchTool(fragment.mContext, 2560);
    }
}
