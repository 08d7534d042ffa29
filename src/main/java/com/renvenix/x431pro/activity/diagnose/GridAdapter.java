package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.renvenix.diagnosemodule.bean.BasicAITHDIMData;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;

import app.cert.DiagnoseStatusHelper;
import app.diagnose.BaseFragment;

/**
 * The I/M readiness overview (data type 134): each readiness monitor of the vehicle software's
 * data with its state, in a grid; a tap opens the detail page of the same data.
 */
public class GridAdapter extends BaseFragment {
    /** Whether the readiness data comes from the vehicle software's own request (it then asks for refreshes itself). */
    public static boolean fromSo;
    public ArrayList<BasicAITHDIMData> inputData = new ArrayList<>();
    public GridView monitorGrid;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments() != null ? getArguments() : getBundle();
        if (bundle != null) {
            fromSo = bundle.getBoolean("fromSo", false);
            if (bundle.getSerializable("InputData") != null) {
                inputData = (ArrayList<BasicAITHDIMData>) bundle.getSerializable("InputData");
            }
        }
        setTitle(R.string.im_readiness_main_title);
        List<String> cells = new ArrayList<>();
        for (BasicAITHDIMData monitor : DiagnoseStatusHelper.transformNodeDataList(inflater.getContext(),
                DiagnoseStatusHelper.getSummaryItems(inputData))) {
            cells.add(monitor.getTitle() + "\n" + DiagnoseStatusHelper.getStatusText(inflater.getContext(), monitor));
        }
        monitorGrid = new GridView(inflater.getContext());
        monitorGrid.setNumColumns(2);
        monitorGrid.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, cells));
        monitorGrid.setOnItemClickListener((parent, view, position, id) -> {
            Bundle detail = new Bundle();
            detail.putString("DataType", "133");
            detail.putSerializable("InputData", inputData);
            deleteAndAddFragment(IMReadinessDetailFragment.class.getName(), detail);
        });
        return monitorGrid;
    }
}
