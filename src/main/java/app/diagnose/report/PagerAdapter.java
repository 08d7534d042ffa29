/*
 * Feeds a ViewPager from a map of PageItem objects keyed by page position. It adds each page's
 * view to the container when the pager asks for it and removes that view when the pager discards
 * the page.
 */
package app.diagnose.report;

import android.view.View;
import android.view.ViewGroup;

import pager.PageItem;

import java.util.Map;

public final class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
	public Map<Integer, ? extends PageItem> pages;
	public ViewGroup.LayoutParams layoutParams;

	public PagerAdapter(Map<Integer, ? extends PageItem> pages) {
		this.pages = pages;
		layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public int getCount() {
		// The page count is the map size, so the map needs a key for each position from 0 to size
		// minus 1, because instantiateItem looks pages up by position.
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key object, so an identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = pages.get(position).getView();
		container.addView(v, layoutParams);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view fetched again from the map rather than the object passed in; positions
		// beyond the map size or with null entries are skipped.
		if (pages.size() > position && pages.get(position) != null) {
			container.removeView(pages.get(position).getView());
		}
	}

}
