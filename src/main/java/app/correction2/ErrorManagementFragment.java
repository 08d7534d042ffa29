package app.correction2;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.device2.LoginHelper;
import app.dialog.LoadingDialog;
import app.http.RequestException;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import prefs.PreferenceStore;

/**
 * The translation corrections sent from this connector (serial): original and corrected text per
 * row; a row opens CorrectionDetailFragment. A change of serial reloads the list.
 */
public class ErrorManagementFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public PreferenceStore prefs;
    public String currentSerialNo;
    public final ArrayList<String> rows = new ArrayList<>();
    public final ArrayList<Long> errorIds = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public LoginSerialReceiver serialReceiver;

    @Override
    public String getFragmentTitle() {
        return getString(R.string.tool_item_name_error_management);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(mContext);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = PreferenceStore.getInstance(mContext);
        currentSerialNo = prefs.getString("serialNo");
        serialReceiver = new LoginSerialReceiver(this);
        mContext.registerReceiver(serialReceiver, new IntentFilter("login_change_serialno"));
        LoadingDialog.showLoading(mContext);
        request(10000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (serialReceiver != null) {
            mContext.unregisterReceiver(serialReceiver);
            serialReceiver = null;
        }
    }

    /** Forgets the rows of the previous serial. */
    public void resetState() {
        rows.clear();
        errorIds.clear();
    }

    /** Shows the rows held now. */
    public void reloadData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode != 10000) {
            return super.doInBackground(requestCode);
        }
        HttpUrl url = HttpUrl.get("https://api.vendor.example/v1/correction/list").newBuilder()
                .addQueryParameter("serial_no", currentSerialNo == null ? "" : currentSerialNo)
                .build();
        Request request = new Request.Builder().url(url).get()
                .header("ACCESS-TOKEN", LoginHelper.getAccessToken2()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            JSONObject result = new JSONObject(response.body().string()).optJSONObject("result");
            return result == null ? null : result.optJSONArray("data");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (mContentView == null) {
            return;
        }
        LoadingDialog.dismissLoading(mContext);
        resetState();
        if (result instanceof JSONArray) {
            JSONArray items = (JSONArray) result;
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    rows.add(item.optString("original_text") + "\n" + item.optString("after_correction_text"));
                    errorIds.add(item.optLong("error_id"));
                }
            }
        }
        reloadData();
    }

    @Override
    public void onFailure(int requestCode, int statusCode, Object result) {
        if (mContentView != null) {
            LoadingDialog.dismissLoading(mContext);
        }
        super.onFailure(requestCode, statusCode, result);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("error_id", errorIds.get(position));
        replaceFragment(CorrectionDetailFragment.class.getName(), bundle, true);
    }
}
