package app.codeassist2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MineModelActivity;

import org.json.JSONObject;

import app.diagnose.web.ContactDealerFragment;
import app.dialog.LoadingDialog;
import toast.ToastUtils;

/** Opens the direct-hit page whose address the service answers with ("url", or data.url). */
public final class DirectHitListener implements DataLoader.LoadCallback {
    public final CodeAssistView owner;
    public final Context context;

    public DirectHitListener(CodeAssistView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onSuccess(String json) {
        LoadingDialog.dismissLoading(context);
        String url = null;
        try {
            JSONObject answer = new JSONObject(json);
            url = answer.optString("url", null);
            if (TextUtils.isEmpty(url) && answer.optJSONObject("data") != null) {
                url = answer.optJSONObject("data").optString("url", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(context, R.string.get_data_fail);
            return;
        }
        Bundle args = new Bundle();
        args.putString("fragmentName", ContactDealerFragment.class.getName());
        args.putString("bundle_key_url", url);
        args.putString("title", "DirectHit");
        Intent intent = new Intent(context, MineModelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    public void onError(int code, String message) {
        LoadingDialog.dismissLoading(context);
        ToastUtils.showToast(context, message);
    }
}
