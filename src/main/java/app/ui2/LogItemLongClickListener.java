/*
 * On a long press of a photo in the send-log activity's grid, shows that cell's hint view and
 * schedules TagHideRunnable to hide it three seconds later.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.setting.SendDiagnosticLogActivity1;

import adapter.PhotoGridAdapter;

public final class LogItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final SendDiagnosticLogActivity1 activity;

    public LogItemLongClickListener(SendDiagnosticLogActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View parent, int position, long id) {
        // A null photoList, or a position at or beyond its size, shows nothing.
        if (this.activity.photoList != null && position < this.activity.photoList.size()) {
            PhotoGridAdapter.ViewHolder tag = (PhotoGridAdapter.ViewHolder) parent.getTag();
            // A hint that is already visible is left alone, so no second hide is scheduled.
            if (!tag.hintView.isShown()) {
                tag.hintView.setVisibility(View.VISIBLE);
                this.activity.imagesGrid.postDelayed(new TagHideRunnable(tag), 3000);
            }
        }
        // Returning true consumes the long press in every case, so no item click follows it.
        return true;
    }
}
