package com.renvenix.x431pro.activity.diagnose.evin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.http.RequestException;
import checkinfo.CarCheckInfo;
import diag.db.DatabaseManager;
import galdavio.EvinRecordItemClickListener;
import galdavio.ListenerAdapter;
import galdavio.ListItemClickHandler;
import prefs.PreferenceStore;

/**
 * The EVIN checks this tablet's serial number made: those not yet uploaded (the records) and those uploaded (the
 * history), newest first; a check tapped opens its detail. Pulling either list reads them again (ListenerAdapter), online.
 */
public class GaldaVioRecordFragment extends BaseFragment {

    private static final int REQUEST_CHECKS = 4098;

    public EvinCarCheckDataRecordListView recordListView;
    public EvinCarCheckDataRecordListView historyListView;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evin_check_records, container, false);
        recordListView = view.findViewById(R.id.lv_evin_records);
        historyListView = view.findViewById(R.id.lv_evin_history);
        recordListView.setOnItemClickListener(new EvinRecordItemClickListener(this));
        historyListView.setOnItemClickListener(new ListItemClickHandler(this, 0));
        ListenerAdapter refresh = new ListenerAdapter(this);
        recordListView.setOnRefreshListener(refresh);
        historyListView.setOnRefreshListener(refresh);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        request(REQUEST_CHECKS, false);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_CHECKS) {
            return DatabaseManager.getInstance(mContext).daoSession.carCheckInfoDao
                    .queryBySerialNo(PreferenceStore.getInstance(mContext).getString("serialNo"));
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == REQUEST_CHECKS && isAdded()) {
            List<CarCheckInfo> records = new ArrayList<>();
            List<CarCheckInfo> history = new ArrayList<>();
            for (CarCheckInfo check : (List<CarCheckInfo>) result) {
                (Boolean.TRUE.equals(check.getUploaded()) ? history : records).add(check);
            }
            recordListView.setData(records);
            historyListView.setData(history);
            return;
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.evin_check_history);
    }
}
