/*
 * Shows the statement page using views that it looks up through the activity instead of its own
 * root. The text is formatted with the app name. The back link pops the fragment stack, and the
 * title bar is hidden on phones and shown on tablets. Unlike DisclaimerMatcoFragment, it adds no
 * content padding and keeps the home icon even when the home button is hidden.
 */
package app.ui2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppNameUtil;

import com.renvenix.x431pro.utils.DeviceUtils;

public class StatementFragment extends BaseFragment {
    public TextView contentText;
    public View titleBar;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_disclaimer, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // titleBar is only assigned in onResume, so this relies on onResume having run first.
        // Phones set the title and return early.
        if (!DeviceUtils.isTablet(this.mContext)) {
            setTitle(R.string.statement_title_txt);
            this.titleBar.setVisibility(8);
            return;
        }
        this.titleBar.setVisibility(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // The lookups go through the activity, so this layout's views must be attached to the
        // activity's hierarchy when onResume runs.
        this.contentText = (TextView) getActivity().findViewById(R.id.tv_content);
        ((TextView) getActivity().findViewById(R.id.tv_return_page)).setOnClickListener(new BackClickListener(this));
        this.contentText.setText(getString(R.string.statement_content_txt, new Object[]{AppNameUtil.getAppName(this.mContext)}));
        View findViewById = getActivity().findViewById(R.id.rl_title);
        this.titleBar = findViewById;
        if (!DeviceUtils.isTablet(this.mContext)) {
            setTitle(R.string.statement_title_txt);
            this.titleBar.setVisibility(8);
        }
    }
}
