package app.diagnose.ui;

import android.view.View;

import com.renvenix.x431.diag.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.LoadingDialog;
import callback.ResultCallback;
import toast.ToastUtils;

/** Result of binding a connection card: on success the card list comes back and is loaded again. */
public final class CarInfoCallback implements ResultCallback {
    public final RenaultCardFragment fragment;

    public CarInfoCallback(RenaultCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, Object result) {
        LoadingDialog.dismissLoading(fragment.mContext);
        if (!fragment.isAdded()) {
            return;
        }
        if (code != 0) {
            ToastUtils.showError(fragment.mContext, R.string.cy_error_code_tips_500);
            return;
        }
        try {
            String resultCode = new JSONObject((String) result).optString("code");
            if ("1000200".equalsIgnoreCase(resultCode)) {
                fragment.activeCode.setText("");
                fragment.addCardsView.setVisibility(View.GONE);
                fragment.cardsView.setVisibility(View.VISIBLE);
                fragment.isPointCardFirstLoad = true;
                fragment.m_current_page_pointcard = 1;
                fragment.loadPointCards();
            } else {
                RenaultCardFragment.handleRequestError(fragment, resultCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
