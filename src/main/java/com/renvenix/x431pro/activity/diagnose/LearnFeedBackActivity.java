/*
 * Shows a two-tab feedback screen in a pager. Page 0 is CarSearchFragment for giving feedback and
 * page 1 is FeedbackRecordFragment for past records. Tapping a tab area sets the pager item.
 * onPageSelected then recolours the tabs through updateTabs and may hide the red dot on the
 * records tab. Whether the dot appears is read from a preference each time the activity is
 * created.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.FragmentListPagerAdapter;
import com.renvenix.x431pro.widget.MyViewPager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.diagnose.ui2.CarSearchFragment;
import app.diagnose.ui2.FeedbackRecordFragment;
import prefs.PreferenceStore;

public class LearnFeedBackActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    public MyViewPager pager;
    /**
     * Holds the pages in order: index 0 is the feedback fragment and index 1 is the records
     * fragment. The positions used by updateTabs, onClick and onPageSelected depend on this order.
     */
    public ArrayList fragments = new ArrayList();
    public FragmentListPagerAdapter adapter;
    public TextView iWantFeedbackText, feedbackRecordText;
    public ImageView iWantFeedbackBottom, feedbackRecordBottom;
    public CarSearchFragment iWantFeedbackFragment;
    public FeedbackRecordFragment feedbackRecordFragment;
    public ImageView feedbackRecordRed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.LaunchTheme_DarkGray);
        setHeadBackground(R.drawable.simulation_title_bg);
        setContentView(R.layout.learn_feedback);
        setTitle(R.string.learn_feedback);
        iWantFeedbackText = findViewById(R.id.i_want_feedback);
        feedbackRecordText = findViewById(R.id.feedback_record);

        RelativeLayout wantFeedbackArea = findViewById(R.id.i_want_feedback_area);
        // The activity itself handles both tab-area clicks in onClick.
        wantFeedbackArea.setOnClickListener(this);
        RelativeLayout feedbackRecordArea = findViewById(R.id.feedback_record_area);
        feedbackRecordArea.setOnClickListener(this);

        pager = findViewById(R.id.pager);
        feedbackRecordRed = findViewById(R.id.feedback_record_red);

        iWantFeedbackBottom = findViewById(R.id.i_want_feedback_bottom);
        feedbackRecordBottom = findViewById(R.id.feedback_record_bottom);

        // New fragment instances are created on every onCreate and handed to the adapter through
        // the list.
        iWantFeedbackFragment = (CarSearchFragment) Fragment.instantiate(context, CarSearchFragment.class.getName());
        fragments.add(iWantFeedbackFragment);

        feedbackRecordFragment = (FeedbackRecordFragment) Fragment.instantiate(context, FeedbackRecordFragment.class.getName());
        fragments.add(feedbackRecordFragment);

        adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);

        // Runs before the adapter is attached, so the first tab shows as selected for the initial
        // page without waiting for a page-change event.
        updateTabs(0);
        pager.addOnPageChangeListener(this);
        pager.setAdapter(adapter);
        PreferenceStore sp = PreferenceStore.getInstance(context);
        // The red dot shows only when the "adas_feedback_red" preference is true (default false).
        // This class never writes that preference.
        boolean show = sp.getBoolean("adas_feedback_red", false);
        if (show) {
            feedbackRecordRed.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back presses go to fragments.get(0), the feedback fragment, whichever page is
            // showing. The cast requires it to be a BaseFragment. If it consumes the key, the
            // activity stays open.
            if (this.fragments != null && this.fragments.size() >= 1) {
                final BaseFragment curFragment = (BaseFragment) this.fragments.get(0);
                if (!curFragment.onKeyDown(keyCode, event)) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        updateTabs(position);
        // The dot is hidden only when the records page is selected and that fragment has already
        // loaded at least one record. The preference is left unchanged, so the dot can return the
        // next time the activity is created.
        if (position == 1) {
            if (this.feedbackRecordFragment != null && feedbackRecordFragment.records != null && feedbackRecordFragment.records.size() > 0) {
                feedbackRecordRed.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    public final void updateTabs(int position) {
        // The selected tab gets the theme's mainTitleBackgroud colour and its bottom bar. The
        // other tab turns black and its bar is hidden. Positions other than 0 and 1 change
        // nothing.
        switch (position) {
            case 0:
                iWantFeedbackText.setTextColor(AppUtils.getAttrColor(context, com.renvenix.location.R.attr.mainTitleBackgroud));
                feedbackRecordText.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.black));
                iWantFeedbackBottom.setVisibility(View.VISIBLE);
                feedbackRecordBottom.setVisibility(View.GONE);
                break;
            case 1:
                iWantFeedbackText.setTextColor(getResources().getColor(com.calleza.cybersdk.R.color.black));
                feedbackRecordText.setTextColor(AppUtils.getAttrColor(context, com.renvenix.location.R.attr.mainTitleBackgroud));
                iWantFeedbackBottom.setVisibility(View.GONE);
                feedbackRecordBottom.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // Clicks on other views change no page but are still reported to the analytics tracker
        // below.
        if (id == R.id.feedback_record_area) {
            pager.setCurrentItem(1);
        } else if (id == R.id.i_want_feedback_area) {
            pager.setCurrentItem(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
