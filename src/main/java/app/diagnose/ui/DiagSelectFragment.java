package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.dialog.LoadingDialog;
import app.http.RequestException;
import app.http.RequestParams;
import app.net.BaseApi;
import dsinfo.DsInfo;
import dsinfo.SampleDsInfo;
import toast.ToastUtils;

/**
 * Sample data stream page: the data stream recordings kept on the device, to be checked and shared
 * as samples to another device. Its share button asks for that device's serial number
 * (SerialInputDialog), which sends request 10001: each checked recording is posted to the URL the
 * server configuration holds for "shareSampleDataStream".
 */
public class DiagSelectFragment extends BaseFragment {
    public static final int REQUEST_SHARE = 10001;

    public List<DsInfo> dsInfoList = new ArrayList<>();
    public List<SampleDsInfo> sampleInfoList;
    public ListView listView;
    public Button shareButton;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(R.string.sample_datastream);
        List<String> names = new ArrayList<>();
        dsInfoList.clear();
        File[] files = new File(StorageUtils.getRecordPath()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    dsInfoList.add(new DsInfo(file));
                    names.add(file.getName());
                }
            }
        }
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(mContext);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dsInfoList.get(position).setCheck(listView.isItemChecked(position));
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        shareButton = new Button(mContext);
        shareButton.setText(R.string.share_simple_data);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SerialInputDialog(DiagSelectFragment.this, mContext, getString(R.string.forward_serial_no_title))
                        .showWithCancel(false);
            }
        });
        layout.addView(shareButton);
        return layout;
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_SHARE) {
            BaseApi api = new BaseApi(mContext) {
            };
            String url = api.getServiceUrl("shareSampleDataStream");
            for (SampleDsInfo sample : sampleInfoList) {
                RequestParams params = api.createParams();
                params.put("serial_no", sample.serialNo);
                params.put("file_name", sample.fileName);
                params.put("data", sample.data);
                if (!isSuccess(api.postForResponse(url, params).getCode())) {
                    return Boolean.FALSE;
                }
            }
            return Boolean.TRUE;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode != REQUEST_SHARE) {
            super.onSuccess(requestCode, result);
            return;
        }
        LoadingDialog.dismissLoading(mContext);
        ToastUtils.showShort(mContext, Boolean.TRUE.equals(result) ? R.string.share_success : R.string.share_failure);
    }

    @Override
    public void onFailure(int requestCode, int statusCode, Object result) {
        super.onFailure(requestCode, statusCode, result);
        if (requestCode == REQUEST_SHARE) {
            LoadingDialog.dismissLoading(mContext);
            ToastUtils.showShort(mContext, R.string.share_failure);
        }
    }
}
