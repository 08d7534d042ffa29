/*
 * Keeps FeedbackManagerFragment's marked tab in step with the pager by passing each newly selected
 * page to selectTab; scroll events are ignored.
 */
package app.rename;

import androidx.viewpager.widget.ViewPager;

public final class FeedbackPageListener implements ViewPager.OnPageChangeListener {
   public final FeedbackManagerFragment owner;

   public FeedbackPageListener(FeedbackManagerFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(int position) {
      this.owner.selectTab(position);
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }
}
