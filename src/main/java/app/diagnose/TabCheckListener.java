/*
 * Switches an ADAS diagnosis fragment between its topology page (rb_top, pager item 0) and its
 * list page (rb_list, pager item 1) when a radio button is checked. It bolds the chosen label and
 * moves the pager only if it is elsewhere. It shows progress on the list page only, refreshes the
 * select-all state and redraws the visible view. It works directly on the fragment's fields, so
 * those views and the adapter must exist before the first check change.
 */
package app.diagnose;

import android.graphics.Typeface;
import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final AdasDiagnoseFragment fragment;

    public TabCheckListener(AdasDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_list) {
            fragment.mRb.setTypeface(Typeface.DEFAULT);
            fragment.mRbList.setTypeface(Typeface.DEFAULT_BOLD);
            int currentPage = fragment.mViewPager.getCurrentItem();
            if (currentPage != 1) {
                fragment.mViewPager.setCurrentItem(1);
            }
            fragment.updateProgressVisibility(true);
            fragment.updateSelectAllState();
            fragment.mAdapter.notifyDataSetChanged();
        } else if (checkedId == R.id.rb_top) {
            fragment.mRb.setTypeface(Typeface.DEFAULT_BOLD);
            fragment.mRbList.setTypeface(Typeface.DEFAULT);
            int currentPage = fragment.mViewPager.getCurrentItem();
            if (currentPage != 0) {
                fragment.mViewPager.setCurrentItem(0);
            }
            fragment.updateProgressVisibility(false);
            fragment.updateSelectAllState();
            fragment.mADASSysListTopoView.invalidate();
        }
        // Runs for every checked id, even one matching neither button, so the translation buttons
        // and analytics tracking follow every change.
        fragment.refreshTranslationButtons();
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

}
