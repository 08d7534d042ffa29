/*
 * Fragment that shows the TPMS regions from regionTable in a full-size ListView and lets the user
 * pick one. Tapping a row stores that row's region code under KEY_REGION in PreferenceStore and
 * refreshes the adapter. A row's check box is checked when its code equals TpmsUtils.getRegion().
 * onResume sets page state 47 and puts a home button in the title's right menu.
 */
package app.tpms3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.zenmeno.core.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose.ui.PageTracker;
import prefs.PreferenceStore;

public class TpmsRegionFragment extends BaseFragment {
    /**
     * Each row is {region code, title string resource}. The click handler and the adapter both
     * rely on the code being at index 0 and the title id at index 1.
     */
    public int[][] regionTable = {{0, R.string.diagnose_america_title}, {1, com.renvenix.x431.diag.R.string.diagnose_europe_title}};

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(container.getContext());
        listView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        final RegionAdapter regionAdapter = new RegionAdapter();
        listView.setAdapter(regionAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes regionTable directly, so tapping row 1 stores code 1.
                int selectedRegion = regionTable[position][0];
                PreferenceStore.getInstance(GDApplication.appContext).putInt("KEY_REGION", selectedRegion);
                // Redrawing makes each row compare its code with TpmsUtils.getRegion() again and
                // update its check box.
                regionAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.getInstance().setState(47);
        this.resetTitleRightMenu(new int[]{com.renvenix.x431.diag.R.drawable.select_right_top_btn_home});
    }


    /**
     * Caches the check box and title of an inflated row, so a recycled row needs no new
     * findViewById calls.
     */
    public final class RegionViewHolder {
        public CheckBox checkBox;
        public TextView title;
    }


    public final class RegionAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return regionTable.length;
        }

        @Override
        public final int[] getItem(int position) {
            return regionTable[position];
        }

        @Override
        public final long getItemId(int position) {
            // The item id is the region code, not the position.
            return getItem(position)[0];
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            RegionViewHolder holder;
            // A new row is inflated and its views cached in a holder stored as the view's tag. A
            // recycled row reuses that holder.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), com.renvenix.x431.diag.R.layout.item_tpms_region, null);
                holder = new RegionViewHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(com.example.tpns.R.id.checkbox);
                holder.title = (TextView) convertView.findViewById(com.renvenix.x431.diag.R.id.tv);
                convertView.setTag(holder);
            } else {
                holder = (RegionViewHolder) convertView.getTag();
            }
            holder.checkBox.setChecked(getItem(position)[0] == TpmsUtils.getRegion());
            holder.title.setText(getItem(position)[1]);
            return convertView;
        }
    }
}
