/*
 * Shows a statement page whose text is formatted with the app name. Its views are found in its own
 * inflated root, kept in rootView. Views, the click handler, the text and the title bar are set up
 * again on every onResume, not when the view is created. The title bar is hidden on phones, where
 * setTitle is used instead, and shown on tablets. Content padding is reapplied on resume and on
 * configuration changes.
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
import com.renvenix.x431pro.utils.AppUtils;

import com.renvenix.x431pro.utils.DeviceUtils;
import app.diagnose.ui.PageTracker;

public class DisclaimerMatcoFragment extends BaseFragment {
    public TextView contentText;
    public View titleBar;
    public View rootView;

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // rootView must be kept because onResume looks up every view inside it.
        View inflate = layoutInflater.inflate(R.layout.setting_disclaimer_matco, viewGroup, false);
        this.rootView = inflate;
        return inflate;
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // titleBar is only assigned in onResume, so this handler depends on onResume having run
        // first. Visibility 8 is View.GONE and 0 is View.VISIBLE.
        if (!DeviceUtils.isTablet(this.mContext)) {
            setTitle(R.string.statement_title_txt);
            this.titleBar.setVisibility(8);
        } else {
            this.titleBar.setVisibility(0);
        }
        View view = this.mContentView;
        if (view != null) {
            int dimension = (int) getResources().getDimension(R.dimen.padding_left_multi_fragment);
            this.mContentView.setPadding(dimension, 0, dimension, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The home icon is set first and then replaced by an empty entry when the home button is
        // hidden, so the second call wins.
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        if (AppUtils.isHomeButtonHidden()) {
            resetTitleRightMenu(new int[]{0});
        }
        PageTracker.getInstance().setState(30);
        this.contentText = (TextView) this.rootView.findViewById(R.id.tv_content);
        ((TextView) this.rootView.findViewById(R.id.tv_return_page)).setOnClickListener(new BackClickListener(this));
        View view = this.mContentView;
        if (view != null) {
            int dimension = (int) getResources().getDimension(R.dimen.padding_left_multi_fragment);
            this.mContentView.setPadding(dimension, 0, dimension, 0);
        }
        // The statement text takes the app name as its one format argument.
        this.contentText.setText(getString(R.string.statement_content_txt, new Object[]{AppNameUtil.getAppName(this.mContext)}));
        View findViewById = this.rootView.findViewById(R.id.rl_title);
        this.titleBar = findViewById;
        // Only phones get changed here. Tablets keep the layout's default visibility until
        // onConfigurationChanged runs.
        if (!DeviceUtils.isTablet(this.mContext)) {
            setTitle(R.string.statement_title_txt);
            this.titleBar.setVisibility(8);
        }
    }
}
