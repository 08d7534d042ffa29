package pager;

import androidx.viewpager.widget.PagerAdapter;

/** A pager adapter over views built by the page itself; the page adds and removes them through the legacy View overloads. */
public abstract class PagerAdapterBase extends PagerAdapter {
}
