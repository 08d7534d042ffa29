package app.battery.view;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * The battery groups' headers: the page expands every group once it lists them, and a tap on a header keeps it open.
 */
public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }
}
