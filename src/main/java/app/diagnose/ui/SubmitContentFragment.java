package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.dialog.LoadingDialog;
import app.http.RequestException;
import app.http.RequestParams;
import app.net.ApiResponse;
import app.net.BaseApi;
import prefs.PreferenceStore;
import toast.ToastUtils;

/**
 * The opinion feedback form: SubmitClickListener keeps the text typed in the content field and,
 * when it is not empty, sends request 30004, which posts it with the serial number and the user to
 * the URL the server configuration holds for "submitOpinionFeedback". A sent text clears the field.
 * No first-commit file opens this page.
 */
public class SubmitContentFragment extends BaseFragment {
    public static final int REQUEST_SUBMIT = 30004;

    public String content;
    public EditText contentEdit;
    public Button submitButton;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        contentEdit = new EditText(mContext);
        contentEdit.setHint(R.string.opinion_feedback);
        contentEdit.setMinLines(5);
        layout.addView(contentEdit);
        submitButton = new Button(mContext);
        submitButton.setText(R.string.btn_confirm);
        submitButton.setOnClickListener(new SubmitClickListener(this));
        layout.addView(submitButton);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.opinion_feedback);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_SUBMIT) {
            BaseApi api = new BaseApi(mContext) {
            };
            RequestParams params = api.createParams();
            params.put("serial_no", PreferenceStore.getInstance(mContext).getString("serialNo", ""));
            params.put("user_id", PreferenceStore.getInstance(mContext).getString("user_id", ""));
            params.put("content", content);
            return api.postForResponse(api.getServiceUrl("submitOpinionFeedback"), params);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode != REQUEST_SUBMIT) {
            super.onSuccess(requestCode, result);
            return;
        }
        LoadingDialog.dismissLoading(mContext);
        if (!isAdded()) {
            return;
        }
        ApiResponse response = (ApiResponse) result;
        if (response != null && isSuccess(response.getCode())) {
            contentEdit.setText("");
            ToastUtils.show(mContext, R.string.diagnosis_records_feedback_sent);
        } else {
            ToastUtils.show(mContext, R.string.common_network_error);
        }
    }

    @Override
    public void onFailure(int requestCode, int statusCode, Object result) {
        super.onFailure(requestCode, statusCode, result);
        if (requestCode == REQUEST_SUBMIT) {
            LoadingDialog.dismissLoading(mContext);
        }
    }
}
