/*
 * Shows the saved DTC search history as a list and lets the user open an entry or clear the
 * history. The history comes from the comma-separated "history_search_code" preference, which the
 * search screen writes newest first, and each entry becomes one row for CodeListAdapter. Tapping a
 * row opens CrpRepairSearchActivity for that code and brand. The clear control opens
 * ClearHistoryDialog, which writes back into this fragment's public fields.
 */
package com.renvenix.x431pro.activity.DTCLibrary;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import paths.PathBuilder;

import prefs.PreferenceStore;

public class DtcHistoryFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    public CodeListAdapter adapter;
    public TextView bottomText;
    public ListView listView;
    /**
     * Null rather than empty when there is no history; the clear control is disabled in that case.
     */
    public String[] searchCodes;

    @Override
    public final View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.activity_crp_repair_history_library, viewGroup, false);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setTitle(R.string.History_title_txt);
        this.bottomText = (TextView) getActivity().findViewById(R.id.crp_repair_library_bottom_text);
        this.listView = (ListView) getActivity().findViewById(R.id.crp_repair_library_listview);
        String string = PreferenceStore.getInstance(getActivity()).getString("history_search_code");
        // An empty or missing preference gives null, not a one-element array holding "".
        this.searchCodes = com.renvenix.x431pro.utils.StringUtils.isEmpty(string) ? null : string.split(",");
        this.adapter = new CodeListAdapter(getActivity(), this.searchCodes);
        this.listView.setAdapter(this.adapter);
        this.bottomText.setOnClickListener(this);
        this.listView.setOnItemClickListener(this);
        // Tablets hide the layout's bottom bar and use the base fragment's bottom button 0
        // instead, while phones keep the layout's own clear text.
        if (com.renvenix.x431pro.utils.StringUtils.isPad(getActivity())) {
            getActivity().findViewById(R.id.crp_repair_library_bottom).setVisibility(View.GONE);
            initBottomView(new String[0], R.string.crp_dtc_clear_history);
            if (this.searchCodes == null) {
                resetBottomRightEnable(0, false);
                return;
            }
            return;
        }
        getActivity().findViewById(R.id.crp_repair_library_bottom).setVisibility(View.VISIBLE);
        if (this.searchCodes == null) {
            this.bottomText.setEnabled(false);
        }
    }

    @Override
    public final void rightBottomClickEvent(int i, View view) {
        super.rightBottomClickEvent(i, view);
        // Index 0 is the single clear-history button created by initBottomView in
        // onActivityCreated.
        if (i == 0) {
            new ClearHistoryDialog(this).show(getActivity(), R.string.warning, R.string.crp_dtc_repair_clear_history_message, true);
        }
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        CodeListAdapter codeListAdapter = this.adapter;
        String item;
        if (i >= 0 && i < codeListAdapter.getCount()) {
            item = codeListAdapter.items[i];
        } else {
            item = "";
        }
        // An entry is the five-character code followed by the car brand index
        String substring = item.substring(0, 5);
        // Example: the entry "B123412" opens code "B1234" with model 12, and "P01000" gives
        // "P0100" with model 0.
        String substring2 = item.substring(5);
        Bundle bundleOf = PathBuilder.bundleOf("code", substring);
        bundleOf.putInt("model", Integer.parseInt(substring2));
        startActivity(new Intent(getActivity(), CrpRepairSearchActivity.class).putExtra("bundle", bundleOf));
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.crp_repair_library_bottom_text) {
            new ClearHistoryDialog(this).show(getActivity(), R.string.warning, R.string.crp_dtc_repair_clear_history_message, true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
