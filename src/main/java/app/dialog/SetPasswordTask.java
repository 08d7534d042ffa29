package app.dialog;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;

import app.http.RequestException;
import app.net.ApiResponse;
import app.user.UserService;
import toast.ToastUtils;

/**
 * Sets the signed-in account's first password: the account has none yet, so the current password
 * sent is empty. Done, the dialog closes; refused, the server's message shows and it stays open.
 */
public final class SetPasswordTask extends AsyncTask<Void, Void, ApiResponse> {
    public final InitialPasswordDialog dialog;

    public SetPasswordTask(InitialPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void onPreExecute() {
        dialog.passwordSetInProgress = true;
    }

    @Override
    protected ApiResponse doInBackground(Void... voids) {
        try {
            return new UserService(dialog.context).setPassword("", dialog.newPassword);
        } catch (RequestException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        LoadingDialog.dismissLoading(dialog.context);
        dialog.passwordSetInProgress = false;
        if (response == null) {
            ToastUtils.show(dialog.context, R.string.common_network_error);
        } else if (response.getCode() != 0) {
            ToastUtils.show(dialog.context, TextUtils.isEmpty(response.getMessage())
                    ? dialog.context.getString(R.string.common_network_error) : response.getMessage());
        } else {
            ToastUtils.show(dialog.context, response.getMessage());
            dialog.dismiss();
        }
    }
}
