/*
 * When a software type is picked from the list, records its description as the owner's typeName.
 * It hides both the type list and its layout, and shows the chosen name in typeNameView.
 */
package app.diagnose.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import model.SoftTypeItem;

public final class SubjectItemClickListener implements AdapterView.OnItemClickListener {
    public final CarSearchFragment owner;

    public SubjectItemClickListener(CarSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Every adapter item must be a SoftTypeItem; any other element type fails this cast.
        final SoftTypeItem item = (SoftTypeItem) parent.getAdapter().getItem(position);
        owner.typeName = item.getTypeNameDesc();
        owner.typeListView.setVisibility(View.GONE);
        owner.typeListLayout.setVisibility(View.GONE);
        owner.typeNameView.setText(owner.typeName);
        SensorsDataAutoTrackHelper.trackListView(parent,view,position);
    }
}
