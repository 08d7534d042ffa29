/*
 * Base for web-backed diagnose screens. A subclass supplies a page id and a title resource. This
 * class sets the title once the activity is created, reports the page id on each resume, and
 * builds the POST body through RequestParamBuilder.
 */
package app.diagnose.activity;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.WebFragment;

import com.renvenix.x431pro.utils.StringUtils;
import app.diagnose.ui.PageTracker;

public abstract class BaseDiagActivity extends WebFragment {

    public abstract int getPageId();

    public abstract int getTitleResId();

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is skipped when StringUtils.shouldHideTitle says so, but the home button below
        // is installed in either case.
        if (!StringUtils.shouldHideTitle(mContext)) {
            setTitle(getTitleResId());
        }
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.getInstance().setState(getPageId());
    }

    @Override
    public final byte[] getPostData() {
        return RequestParamBuilder.buildBase64Params(mContext);
    }
}
