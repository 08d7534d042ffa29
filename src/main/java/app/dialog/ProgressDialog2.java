package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StorageUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.http.ContextInitializer;
import config.ConfigStore;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import toast.ToastUtils;
import vi.LmpServiceBean;

/**
 * The LMP card service check of a serial number (the connector's by default): submit asks the LMP
 * server for the serial's services, and ProgressObserver shows the active ones (status 1), the
 * licence activation when the serial has none (status 2), or the failure (status 0).
 */
public final class ProgressDialog2 extends BaseDialog {
    public EditText serialInput;
    public String serialNumber;

    public ProgressDialog2(Context context) {
        super(context);
    }

    @Override
    public View createContentView() {
        serialInput = new EditText(mContext);
        serialInput.setSingleLine(true);
        serialInput.setHint(R.string.lmp_serial_number);
        serialInput.setText(StorageUtils.getSerialNo());
        serialInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        serialInput.setOnEditorActionListener(new ImeSearchActionListener(this));
        return serialInput;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(R.string.lmp_card_service);
        positiveButton.setText(R.string.common_confirm);
        positiveButton.setVisibility(View.VISIBLE);
        negativeButton.setText(R.string.btn_canlce);
        negativeButton.setVisibility(View.VISIBLE);
        setButtonMode(2);
    }

    @Override
    public void onFirstButtonClick(View view) {
        submit();
    }

    @Override
    public void onSecondButtonClick(View view) {
        dismiss();
    }

    public void submit() {
        serialNumber = serialInput.getText().toString().trim();
        if (TextUtils.isEmpty(serialNumber)) {
            ToastUtils.show(mContext, R.string.serial_empty);
            return;
        }
        final String serial = serialNumber;
        LoadingDialog.showLoading(mContext);
        Observable.fromCallable(() -> queryServices(serial))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(this, serial));
    }

    /** Asks base_europe_lmp_url/card/getOpenServiceBySn; code 0 lists the services, an empty list needs activation. */
    public Bundle queryServices(String serial) throws Exception {
        String base = ConfigStore.getInstance(mContext).getConfigValue("base_europe_lmp_url");
        okhttp3.HttpUrl url = okhttp3.HttpUrl.get(base + "/card/getOpenServiceBySn").newBuilder()
                .addQueryParameter("serial_number", serial).build();
        Bundle result = new Bundle();
        try (okhttp3.Response response = ContextInitializer.getHttpClient(mContext)
                .newCall(new okhttp3.Request.Builder().url(url).get().build()).execute()) {
            JSONObject body = new JSONObject(response.body().string());
            if (body.optInt("code", -1) != 0) {
                result.putInt("status", 0);
                return result;
            }
            JSONArray data = body.optJSONArray("data");
            ArrayList<LmpServiceBean> services = new ArrayList<>();
            for (int i = 0; data != null && i < data.length(); i++) {
                services.add(new Gson().fromJson(data.getJSONObject(i).toString(), LmpServiceBean.class));
            }
            result.putInt("status", services.isEmpty() ? 2 : 1);
            result.putSerializable("data", services);
        }
        return result;
    }

    public void onVerifyFailed() {
        ToastUtils.show(mContext, R.string.vertify_failure);
    }
}
