package upgradeui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Filterable;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.SpinnerPopup;

// Stand-in: category filter of the downloaded page (counterpart of app.upgrade.FilterClickListener),
// listing oldClassifications and filtering adapterUpgrade with the chosen category.
public final class FilterDownloadedClickListener implements View.OnClickListener {
    public final UpgradeFragment fragment;

    public FilterDownloadedClickListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (fragment.presenter.loading || fragment.oldList == null || fragment.oldList.size() == 0) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        fragment.dataLoader = new SpinnerPopup(fragment.mContext);
        fragment.dataLoader.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View item, int position, long id) {
                try {
                    String key = (String) fragment.oldClassifications.get(position);
                    fragment.allLabelAlt.setBackgroundResource(AppUtils.getFilterIconResId(key, fragment.mContext));
                    fragment.adapterUpgrade.filterKey = key;
                    if (fragment.downloadableListView.getAdapter() instanceof Filterable) {
                        ((Filterable) fragment.downloadableListView.getAdapter()).getFilter().filter(fragment.searchEditText.getText().toString());
                    }
                    // Same delayed refresh as the other filter, after the filter has run.
                    fragment.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fragment.handler.sendEmptyMessage(12);
                        }
                    }, 300L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, item, position);
            }
        };
        if (fragment.requireActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
            String all = fragment.getResources().getString(R.string.all_str).toUpperCase();
            if (!fragment.oldClassifications.contains(all)) {
                fragment.oldClassifications.add(all);
            }
            fragment.dataLoader.showList(fragment.containerLayout, fragment.oldClassifications);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
