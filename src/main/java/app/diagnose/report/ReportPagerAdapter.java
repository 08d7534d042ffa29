/*
 * Pages through a fixed list of prebuilt views in a ViewPager. instantiateItem attaches the view
 * at a position and returns that same view as the page key, which is why isViewFromObject compares
 * by identity. destroyItem only detaches the view, so it can be attached again later.
 */
package app.diagnose.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.diag.R;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 报告ViewPagerAdapter
 */
public final class ReportPagerAdapter extends PagerAdapter {
    public Context context;
    public List<View> pages;

    public ReportPagerAdapter(Context context, List<View> pages) {
        super();
        this.context = context;
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return (pages == null ? 0 : pages.size());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 is titled as the fault-code page, and every other position as the normal-code
        // page.
        return (position == 0 ? context.getString(R.string.tv_fault_errcode) : context
                .getString(R.string.tv_fault_normalcode));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
