package ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import adapter.SelectableListAdapter;
import app.http.RequestException;
import app.model.software.DownloadSoftDto;
import app.model.software.LatestDiagSoftsIncreInfoResponse;
import app.model.software.SoftItem;
import app.softupdate.SoftUpgradeUtils;
import app.ui2.ItemToggleListener;
import app.upgrade.DownloadFragment;
import app.velrevo.SoftwareManager;
import prefs.PreferenceStore;
import storage.DataStore;

/**
 * The software the update centre offers the tablet's serial number, searchable by name: rows are ticked (or all
 * at once) and the ticked ones are downloaded on the download page. A new serial number (login_change_serialno)
 * loads its own list; a swipe loads it again.
 */
public class SelectionFragment extends BaseFragment {

    private static final int REQUEST_SOFT_LIST = 0x5e1ec7;

    public EditText searchEdit;
    public TextView serialText;
    public ListView listView;
    public SwipeRefreshLayout refreshLayout;
    public ViewGroup bottomLayout;
    public SelectableListAdapter adapter;
    public List<SoftItem> sourceList = new ArrayList<>();
    public String serialNo;
    public SerialNoReceiver serialNoReceiver;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_soft_selection, container, false);
        searchEdit = view.findViewById(R.id.et_search);
        serialText = view.findViewById(R.id.tv_serial_no);
        listView = view.findViewById(R.id.lv_selection);
        refreshLayout = view.findViewById(R.id.refresh_selection);
        bottomLayout = view.findViewById(R.id.ll_selection_bottom);
        view.findViewById(R.id.iv_search).setOnClickListener(new ShowKeyboardClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new SelectableListAdapter();
        listView.setAdapter(adapter);
        ItemToggleListener toggle = new ItemToggleListener();
        SelectItemListener select = new SelectItemListener(this);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            toggle.onItemClick(parent, view, position, id);
            select.onItemClick(parent, view, position, id);
        });
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnFocusChangeListener(new HideKeyboardFocusListener(this));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        resetBottomRightMenuByFragment(bottomLayout, (index, view) -> {
            if (index == 0) {
                boolean all = getString(R.string.common_select).contentEquals(((TextView) view).getText());
                adapter.selectAll(all);
                resetBottomRightViewTextByStrId(bottomLayout, getString(all ? R.string.common_select : R.string.common_unselect),
                        getString(all ? R.string.common_unselect : R.string.common_select));
                resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_downlaod), all && !adapter.dataList.isEmpty());
            } else {
                download();
            }
        }, R.string.common_select, R.string.btn_downlaod);
        resetBottomRightEnableByText(bottomLayout, getString(R.string.btn_downlaod), false);
        serialNo = PreferenceStore.getInstance(mContext).getString("serialNo");
        serialNoReceiver = new SerialNoReceiver(this);
        mContext.registerReceiver(serialNoReceiver, new IntentFilter("login_change_serialno"));
        initSerialNo();
    }

    /** Shows the serial number and loads its software. */
    public void initSerialNo() {
        serialText.setText(serialNo);
        sourceList.clear();
        adapter.selected.clear();
        search(sourceList, searchEdit.getText().toString());
        refreshData();
    }

    public void refreshData() {
        if (TextUtils.isEmpty(serialNo)) {
            refreshLayout.setRefreshing(false);
            return;
        }
        refreshLayout.setRefreshing(true);
        request(REQUEST_SOFT_LIST, false);
    }

    /** Shows the rows of list whose name holds text (any case); all of them for no text. */
    public void search(List<SoftItem> list, String text) {
        List<SoftItem> found = new ArrayList<>();
        for (SoftItem item : list) {
            if (TextUtils.isEmpty(text) || (item.getSoftName() != null
                    && item.getSoftName().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT)))) {
                found.add(item);
            }
        }
        adapter.setData(found);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_SOFT_LIST) {
            String[] languages = SoftUpgradeUtils.getRegionCodes();
            return new SoftwareManager(mContext).getIncrementalDiagSofts(PreferenceStore.getInstance(mContext).getString("user_id"),
                    serialNo, languages[0], languages[1], null, null);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == REQUEST_SOFT_LIST && isAdded()) {
            refreshLayout.setRefreshing(false);
            LatestDiagSoftsIncreInfoResponse response = (LatestDiagSoftsIncreInfoResponse) result;
            sourceList.clear();
            if (response != null && response.getCode() == 0 && response.getX431PadSoftIncrList() != null) {
                sourceList.addAll(response.getX431PadSoftIncrList());
            }
            search(sourceList, searchEdit.getText().toString());
            return;
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int statusCode, Object result) {
        if (requestCode == REQUEST_SOFT_LIST && isAdded()) {
            refreshLayout.setRefreshing(false);
        }
        super.onFailure(requestCode, statusCode, result);
    }

    /** Hands the ticked rows to the download page. */
    public void download() {
        ArrayList<DownloadSoftDto> downloadList = new ArrayList<>();
        for (SoftItem item : adapter.getSelectedList()) {
            DownloadSoftDto dto = new DownloadSoftDto();
            dto.serialNo = serialNo;
            dto.softId = item.getSoftId();
            dto.softName = item.getSoftName();
            dto.renteBexId = item.getRenteBexID();
            dto.versionNo = item.getVersionNo();
            dto.versionDetailId = item.getVersionDetailId();
            dto.softVersionDetailId = item.getVersionDetailId();
            dto.fileName = item.getFileName();
            dto.fileSize = item.getFileSize();
            dto.lanId = item.getLanId();
            dto.cdnAllUrl = item.getCdnAllURL();
            downloadList.add(dto);
        }
        DataStore.getInstance().put("downloadList", downloadList);
        replaceFragment(DownloadFragment.class.getName(), 1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (serialNoReceiver != null) {
            mContext.unregisterReceiver(serialNoReceiver);
            serialNoReceiver = null;
        }
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.btn_downlaod);
    }
}
