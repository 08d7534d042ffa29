/*
 * Wires the make, model and year spinners into a cascade over the parsed province list. A make
 * selection refills makeAdapter and runs the model handler. The model handler refills modelAdapter
 * and runs the year handler, which refills yearAdapter. Each handler rebuilds its index path from
 * the items currently selected in the spinners, looked up in freshly filtered lists from
 * AddressSpinnerUtils.filterAddressNames. AddressLoader calls bindSpinners on the UI thread; it
 * attaches all three listeners, fills rootAdapter with the top-level names and finally calls
 * selectSpinnerTag on the make spinner.
 */
package com.renvenix.x431pro.utils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class SpinnerCascadeBinder implements AddressSpinnerUtils.AddressItem {
    public final ArrayAdapter yearAdapter;
    public final Spinner makeSpinner;
    public final Spinner modelSpinner;
    public final Spinner engineSpinner;
    public final Spinner yearSpinner;
    public final ArrayAdapter modelAdapter;
    public final ArrayAdapter makeAdapter;
    public final ArrayAdapter rootAdapter;

    /**
     * The arguments arrive in this order: yearAdapter, then the make, model, engine and year
     * spinners, then the model, make and root adapters. Swapping any two rewires the cascade
     * without an error.
     */
    public SpinnerCascadeBinder(ArrayAdapter arrayAdapter, Spinner spinner, Spinner spinner2, Spinner spinner3, Spinner spinner4, ArrayAdapter arrayAdapter2, ArrayAdapter arrayAdapter3, ArrayAdapter arrayAdapter4) {
        this.yearAdapter = arrayAdapter;
        this.makeSpinner = spinner;
        this.modelSpinner = spinner2;
        this.engineSpinner = spinner3;
        this.yearSpinner = spinner4;
        this.modelAdapter = arrayAdapter2;
        this.makeAdapter = arrayAdapter3;
        this.rootAdapter = arrayAdapter4;
    }

    public final void bindSpinners(List<AddressSpinnerUtils.Province> provinces) {
        AdapterView.OnItemSelectedListener yearSelectedListener = new AdapterView.OnItemSelectedListener(){

            @Override
            @SensorsDataInstrumented
            public final void onItemSelected(AdapterView<?> adapterView, View view, int year, long l2) {
                // Clearing first ensures the adapter holds only the names for the newly chosen
                // path.
                SpinnerCascadeBinder.this.yearAdapter.clear();
                // The path is the selected make's index in the top-level list, then the selected
                // model's index among that make's children, then the year position. For makes
                // [A,B] with B chosen and children [X,Y] with Y chosen, year position 0 gives
                // {1,1,0}. A selection that is not in the list gives -1 from indexOf.
                List list = AddressSpinnerUtils.filterAddressNames(provinces, new int[0]);
                int make = list.indexOf(SpinnerCascadeBinder.this.makeSpinner.getSelectedItem());
                List models = AddressSpinnerUtils.filterAddressNames(provinces, new int[]{make});
                int model = models.indexOf(SpinnerCascadeBinder.this.modelSpinner.getSelectedItem());
                List yearNames = AddressSpinnerUtils.filterAddressNames(provinces, new int[]{make, model, year});
                SpinnerCascadeBinder.this.yearAdapter.addAll(yearNames);
                int engineCount = AddressSpinnerUtils.selectSpinnerTag(SpinnerCascadeBinder.this.engineSpinner);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, year);
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
            }
        };
        this.yearSpinner.setOnItemSelectedListener(yearSelectedListener);

        AdapterView.OnItemSelectedListener modelSelectedListener = new AdapterView.OnItemSelectedListener(){

            @Override
            @SensorsDataInstrumented
            public final void onItemSelected(AdapterView<?> adapterView, View view, int model, long l2) {
                SpinnerCascadeBinder.this.modelAdapter.clear();
                List allModelNames = AddressSpinnerUtils.filterAddressNames(provinces, new int[0]);
                int make = allModelNames.indexOf(SpinnerCascadeBinder.this.makeSpinner.getSelectedItem());
                SpinnerCascadeBinder.this.modelAdapter.addAll(AddressSpinnerUtils.filterAddressNames(provinces, new int[]{make, model}));
                int n2 = AddressSpinnerUtils.selectSpinnerTag(SpinnerCascadeBinder.this.yearSpinner);
                // The year handler is called directly with null views after selectSpinnerTag, so
                // the last level is refilled for the new model. Android fires onItemSelected only
                // when the position changes, so waiting for it could miss the refill.
                yearSelectedListener.onItemSelected(null, null, n2, 0L);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, model);
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
            }
        };
        this.modelSpinner.setOnItemSelectedListener(modelSelectedListener);
        this.makeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            @SensorsDataInstrumented
            public final void onItemSelected(AdapterView<?> adapterView, View view, int make, long l2) {
                SpinnerCascadeBinder.this.makeAdapter.clear();
                // Filters by makeSpinner's current position instead of the make argument. The
                // direct calls below also pass null views and a zero id.
                SpinnerCascadeBinder.this.makeAdapter.addAll(AddressSpinnerUtils.filterAddressNames(provinces, new int[]{SpinnerCascadeBinder.this.makeSpinner.getSelectedItemPosition()}));
                int n2 = AddressSpinnerUtils.selectSpinnerTag(SpinnerCascadeBinder.this.modelSpinner);
                modelSelectedListener.onItemSelected(null, null, n2, 0L);
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, make);
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The listeners are attached before the root list is filled, so the first selection can
        // drive the whole cascade.
        this.rootAdapter.addAll(AddressSpinnerUtils.filterAddressNames(provinces, new int[0]));
        AddressSpinnerUtils.selectSpinnerTag(this.makeSpinner);
    }
}
