package app.home;

import android.view.View;

import com.renvenix.x431pro.activity.other.OtherActivityForPhoenixPro;
import com.renvenix.x431pro.widget.HomePageItems;

/**
 * Phoenix home: opens the tool of the clicked tile in the bottom tool row.
 */
public final class PhoenixMenuListener2 implements HomePageItems.ItemClickListener {
    public final OtherActivityForPhoenixPro activity;

    public PhoenixMenuListener2(OtherActivityForPhoenixPro activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        activity.titleBarHelper.handleItemClick(activity.bottomToolList.get(position).titleRes);
    }
}
