package app.home;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.manual.ManualHelper;

/** Opens the product catalogue from the local manual files named with the product_catalogue_ prefix. */
public final class CatalogueClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public CatalogueClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A detached fragment has no activity; the failure is printed and the click still tracked.
        try {
            ManualHelper.openWithPreferredViewer(fragment.getActivity(), "product_catalogue_", fragment.getString(R.string.product_catalogue));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
