package wallet;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/** Puts the calling code of the country picked in the wallet's phone spinner into the code field. */
public final class SensorFragment implements AdapterView.OnItemSelectedListener {
    public final WalletFragment fragment;

    public SensorFragment(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.phoneCodeEdit.setText(fragment.countries.get(position).getCode());
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
