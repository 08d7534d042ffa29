/*
 * Pages through a fixed list of prebuilt views. Each page's key object is the view itself, which
 * is added to the container when created and removed when destroyed.
 */
package chat.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ChatPagerAdapter extends androidx.viewpager.widget.PagerAdapter
{
    public ArrayList<View> views;

    public ChatPagerAdapter(ArrayList<View> vs)
    {
        this.views = vs;
    }

    @Override
    public final int getCount()
    {
        return views.size();
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1)
    {
        // Equality works because instantiateItem returns the view itself as the page key.
        return arg0.equals(arg1);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
        container.addView(views.get(position));
        return views.get(position);
    }
}
