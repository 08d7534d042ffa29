package app.diagnose.ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.StudyReplayActivity;
import com.renvenix.x431pro.module.diagnose.model.LearnSpecialDataInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.dialog.LoadingDialog;
import app.velrevo.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The playback page of a car (CarIconFragmentForAll.switchFragmentForMode opens it for a car tapped in playback mode,
 * with serialNum, renteBexId, software_language and dataType): the car's recorded functions, sorted into four sections
 * by function type ("1" to "4"), whose tabs jump to and follow the list; a tapped function plays its recording back.
 */
public class DiagBaseFragment extends BaseFragment {
    public static boolean isFavoritesDirty;
    public ApiClient apiClient;
    public String renteBexId;
    public int dataType;
    public List softList = new ArrayList();
    public ArrayAdapter<LearnSpecialDataInfo> softAdapter;
    public AbsListView listView;
    public TextView emptyView;
    /** The first row of each section by its function type; a type with no rows starts where the next one does. */
    public final HashMap<String, Integer> positionMap = new HashMap<>();
    public RadioButton sectionOneButton;
    public RadioButton sectionTwoButton;
    public RadioButton sectionThreeButton;
    public RadioButton sectionFourButton;

    /** The list layout; the grid page has its own. */
    public int getLayoutId() {
        return R.layout.diag_car_playback_list;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.diagnostic_operation_playback_learning);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        renteBexId = args.getString("renteBexId");
        dataType = args.getInt("dataType");
        listView = mContentView.findViewById(R.id.playback_list);
        emptyView = mContentView.findViewById(R.id.playback_empty);
        sectionOneButton = mContentView.findViewById(R.id.playback_section_one);
        sectionTwoButton = mContentView.findViewById(R.id.playback_section_two);
        sectionThreeButton = mContentView.findViewById(R.id.playback_section_three);
        sectionFourButton = mContentView.findViewById(R.id.playback_section_four);
        RadioButton[] sections = {sectionOneButton, sectionTwoButton, sectionThreeButton, sectionFourButton};
        for (int i = 0; i < sections.length; i++) {
            final String key = String.valueOf(i + 1);
            sections[i].setOnClickListener(v -> listView.setSelection(positionMap.get(key)));
        }
        softAdapter = new ArrayAdapter<LearnSpecialDataInfo>(mContext, android.R.layout.simple_list_item_2, android.R.id.text1, softList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                LearnSpecialDataInfo info = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(info.getFunction_name());
                ((TextView) view.findViewById(android.R.id.text2)).setText(info.getFunction_context());
                return view;
            }
        };
        listView.setAdapter(softAdapter);
        listView.setOnScrollListener(new ScrollCheckListener(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LearnSpecialDataInfo info = (LearnSpecialDataInfo) softList.get(position);
                StudyReplayActivity.startWithUrl(getActivity(), info.getUrl(), dataType);
            }
        });
        refreshSoftList(softList, false);
        apiClient = new ApiClient(mContext);
        LoadingDialog.showLoading(mContext);
        apiClient.getLearnSpecialData(renteBexId, args.getString("software_language"), dataType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DiagListSubscriber(this));
    }

    /**
     * Shows list sorted by function type and marks where each section starts; reset scrolls back to the first row and
     * checks the first section.
     */
    public void refreshSoftList(List list, boolean reset) {
        List<LearnSpecialDataInfo> sorted = new ArrayList<>(list == null ? Collections.emptyList() : list);
        Collections.sort(sorted, (a, b) -> String.valueOf(a.getFunction_type()).compareTo(String.valueOf(b.getFunction_type())));
        softAdapter.clear();
        softAdapter.addAll(sorted);
        softList = sorted;
        int start = sorted.size();
        for (int section = 4; section >= 1; section--) {
            String key = String.valueOf(section);
            for (int i = 0; i < sorted.size(); i++) {
                if (TextUtils.equals(key, sorted.get(i).getFunction_type())) {
                    start = i;
                    break;
                }
            }
            positionMap.put(key, start);
        }
        emptyView.setVisibility(sorted.isEmpty() ? View.VISIBLE : View.GONE);
        if (reset) {
            listView.setSelection(0);
            sectionOneButton.setChecked(true);
        }
    }
}
