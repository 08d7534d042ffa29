package diagnose;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.diagnose.BaseFragment;
import app.diagnose.report.DataStreamAdapter;
import chart.ChartActionListener;

/**
 * The values of the data stream items chosen on the selection page: name, value and unit a row,
 * and, behind the graph button, each item's samples drawn over time (a tap on a chart goes back to
 * its value). Back goes to the vehicle
 * software as an "82" frame with data 0.
 */
public class DataStreamFragment extends BaseFragment {
    public ArrayList<BasicDataStreamBean> dataStreams = new ArrayList<>();
    /** The samples of each item, in the order of dataStreams; the last one is the value shown. */
    public ArrayList<double[]> samples = new ArrayList<>();
    public String title;
    public ListView valueList;
    /** One chart an item, shown instead of the values behind the graph button. */
    public LinearLayout graphView;
    public DataStreamAdapter chartAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            ArrayList<BasicDataStreamBean> items = (ArrayList<BasicDataStreamBean>) bundle.getSerializable("DataStream");
            ArrayList<double[]> series = (ArrayList<double[]>) bundle.getSerializable("Samples");
            if (items != null) {
                dataStreams = items;
            }
            if (series != null) {
                samples = series;
            }
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_stream_values, container, false);
        valueList = view.findViewById(R.id.list_data_stream);
        graphView = view.findViewById(R.id.graph_data_stream);
        List<Map<String, String>> rows = new ArrayList<>();
        for (BasicDataStreamBean item : dataStreams) {
            Map<String, String> row = new HashMap<>();
            row.put("title", item.getTitle());
            row.put("value", item.getValue() + " " + item.getUnit());
            rows.add(row);
        }
        valueList.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[] {"title", "value"}, new int[] {android.R.id.text1, android.R.id.text2}));
        // The graph is the data stream charts' adapter: one chart an item, its samples as beans.
        chartAdapter = new DataStreamAdapter(getActivity(), getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels / 4);
        chartAdapter.touchEnabled = true;
        chartAdapter.listener = new ChartActionListener() {
            @Override
            public void onChartItemClick(int position) {
                showGraph(false);
                valueList.setSelection(position);
            }
        };
        List<ArrayList<BasicDataStreamBean>> series = new ArrayList<>();
        int sampleCount = 0;
        for (int i = 0; i < dataStreams.size(); i++) {
            BasicDataStreamBean item = dataStreams.get(i);
            ArrayList<BasicDataStreamBean> points = new ArrayList<>();
            for (double sample : i < samples.size() ? samples.get(i) : new double[0]) {
                BasicDataStreamBean point = new BasicDataStreamBean();
                point.setTitle(item.getTitle());
                point.setUnit(item.getUnit());
                point.setSn(item.getSn());
                point.setValue(sample == Math.rint(sample) ? String.valueOf((long) sample) : String.valueOf(sample));
                point.setDbValue(sample);
                points.add(point);
            }
            sampleCount = Math.max(sampleCount, points.size());
            series.add(points);
        }
        chartAdapter.setData(series, sampleCount);
        for (int i = 0; i < chartAdapter.getCount(); i++) {
            graphView.addView(chartAdapter.getView(i, null, graphView));
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(title == null || title.isEmpty() ? getString(R.string.data_stream) : title);
        initBottomView(new String[0], R.string.diag_graph);
        if (commandSender != null) {
            commandSender.setCurrentFragment(this);
        }
    }

    /** The one button switches between the values and the graph. */
    @Override
    public void rightBottomClickEvent(int index, View view) {
        super.rightBottomClickEvent(index, view);
        if (index == 0) {
            showGraph(graphView.getVisibility() != View.VISIBLE);
        }
    }

    public void showGraph(boolean graph) {
        graphView.setVisibility(graph ? View.VISIBLE : View.GONE);
        valueList.setVisibility(graph ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && commandSender != null) {
            commandSender.sendCommand("82", new byte[] {0, 0, 1, 0});
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getTitleText() {
        return title == null ? getString(R.string.data_stream) : title;
    }
}
