/*
 * Hosts three feedback pages as child fragments in a pager, with three text tabs above it. A tab
 * click marks that tab active and moves the pager to its page. Page changes reported through
 * FeedbackPageListener call selectTab, so the marked tab follows the pager. onCreateFragmentView
 * must run first, because onActivityCreated looks up every widget in rootView.
 */
package app.rename;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.widget.FragmentListPagerAdapter;
import com.renvenix.x431pro.widget.MyViewPager;
import app.ui2.FeedbackHistoryFragment;
import app.ui2.OfflineFeedbackFragment;
import app.ui2.VehicleLogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class FeedbackManagerFragment extends BaseFragment implements View.OnClickListener {
   public TextView feedbackTab;
   public TextView historyTab;
   public MyViewPager tabPager;
   public View rootView;
   public TextView offlineTab;
   public ArrayList pageFragments = new ArrayList();

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.tabPager = (MyViewPager)this.rootView.findViewById(R.id.myviewpager);
      this.tabPager.setScrollable(false);
      // A limit of 2 keeps both neighbours of the middle page, so all three pages stay created.
      this.tabPager.setOffscreenPageLimit(2);
      this.feedbackTab = (TextView)this.rootView.findViewById(R.id.tv_feedback);
      this.feedbackTab.setOnClickListener(this);
      this.historyTab = (TextView)this.rootView.findViewById(R.id.tv_feedback_history);
      this.historyTab.setOnClickListener(this);
      this.offlineTab = (TextView)this.rootView.findViewById(R.id.tv_offline_mamager);
      this.offlineTab.setOnClickListener(this);
      // The first tab starts marked to match pager page 0.
      this.feedbackTab.setActivated(true);
      Fragment feedbackFragment = Fragment.instantiate(this.mContext, VehicleLogFragment.class.getName());
      Fragment historyFragment = Fragment.instantiate(this.mContext, FeedbackHistoryFragment.class.getName());
      Fragment offlineFragment = Fragment.instantiate(this.mContext, OfflineFeedbackFragment.class.getName());
      // Clearing first keeps the list at exactly three entries if this runs again for a recreated
      // view.
      this.pageFragments.clear();
      this.pageFragments.add(feedbackFragment);
      this.pageFragments.add(historyFragment);
      this.pageFragments.add(offlineFragment);
      // Using the child fragment manager ties the three pages to this fragment's lifecycle.
      FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(this.getChildFragmentManager(), this.pageFragments);
      this.tabPager.setAdapter(pagerAdapter);
      this.tabPager.addOnPageChangeListener(new FeedbackPageListener(this));
   }

   /**
    * Clears all three marks and then marks the tab for index; an index outside 0 to 2 leaves no
    * tab marked.
    */
   public void selectTab(int index) {
      this.feedbackTab.setActivated(false);
      this.historyTab.setActivated(false);
      this.offlineTab.setActivated(false);
      TextView selected;
      switch(index) {
      case 0:
         selected = this.feedbackTab;
         break;
      case 1:
         selected = this.historyTab;
         break;
      case 2:
         selected = this.offlineTab;
         break;
      default:
         return;
      }

      selected.setActivated(true);
   }

   @Override
   @SensorsDataInstrumented
   public void onClick(View view) {
      // Each tab id maps to a page index from 0 to 2; any other id changes nothing but is still
      // tracked.
      int id = view.getId();
      int index;
      if (id == R.id.tv_feedback) {
         index = 0;
         this.selectTab(index);
         this.tabPager.setCurrentItem(index);
      } else if (id == R.id.tv_feedback_history) {
         index = 1;
         this.selectTab(index);
         this.tabPager.setCurrentItem(index);
      } else if (id == R.id.tv_offline_mamager) {
         index = 2;
         this.selectTab(index);
         this.tabPager.setCurrentItem(index);
      }

      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }

   @Override
   public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.fragment_feedback_manager, container, false);
      return this.rootView;
   }
}
