package app.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/** The pages of a text (the "pages" argument), one at a time, with a button to the next one. */
public class PagerFragment extends BaseFragment {
    public ViewPager viewPager;
    public int currentPage;
    public int maxPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<String> pages = getArguments() == null ? null : getArguments().getStringArrayList("pages");
        final ArrayList<String> texts = pages == null ? new ArrayList<String>() : pages;
        maxPage = Math.max(texts.size() - 1, 0);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        viewPager = new ViewPager(getActivity());
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return texts.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup pager, int position) {
                TextView page = new TextView(pager.getContext());
                page.setText(texts.get(position));
                pager.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup pager, int position, Object object) {
                pager.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
        layout.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button next = new Button(getActivity());
        next.setText(com.renvenix.x431.diag.R.string.diag_next_page);
        next.setOnClickListener(new NextPageClickListener(this));
        layout.addView(next);
        return layout;
    }
}
