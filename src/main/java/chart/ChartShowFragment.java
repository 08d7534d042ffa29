package chart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.maxflight.model.DsBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.diagnose.report.DataStreamAdapter;
import app.http.CommonUtils;

/**
 * One chart a data stream tag of the black-box records picked (CommonUtils.items, a list of
 * DsBean a record): its values, read as unsigned numbers, from the first record to the last.
 */
public class ChartShowFragment extends BaseFragment {
    public ListView chartList;
    public DataStreamAdapter adapter;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        chartList = new ListView(getActivity());
        int width = getResources().getDisplayMetrics().widthPixels;
        adapter = new DataStreamAdapter(getActivity(), width, getResources().getDisplayMetrics().heightPixels / 3);
        Map<Integer, ArrayList<BasicDataStreamBean>> byTag = new LinkedHashMap<>();
        int records = 0;
        if (CommonUtils.items != null) {
            for (Object record : CommonUtils.items) {
                records++;
                for (DsBean bean : (List<DsBean>) record) {
                    ArrayList<BasicDataStreamBean> points = byTag.get(bean.getTag());
                    if (points == null) {
                        points = new ArrayList<>();
                        byTag.put(bean.getTag(), points);
                    }
                    long value = 0;
                    for (byte b : bean.getValue()) {
                        value = (value << 8) | (b & 0xFF);
                    }
                    BasicDataStreamBean point = new BasicDataStreamBean();
                    point.setTitle(String.format("%02X", bean.getTag()));
                    point.setSn(bean.getTag());
                    // No unit, but a number: three spaces plot the value rather than a label.
                    point.setUnit("   ");
                    point.setValue(String.valueOf(value));
                    point.setDbValue((double) value);
                    points.add(point);
                }
            }
        }
        adapter.setData(new ArrayList<>(byTag.values()), records);
        chartList.setAdapter(adapter);
        return chartList;
    }
}
