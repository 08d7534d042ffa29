package chery.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.renvenix.x431.diag.R;

import org.json.JSONObject;

import java.io.IOException;

import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.ecu.update.ProgressDialog2;
import app.dialog.MessageDialog;
import app.net.HttpRequester;
import config.ConfigStore;
import erp.ErpLoginCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Request;
import okhttp3.Response;
import prefs.PreferenceStore;
import report.SubmitRequest;

/**
 * Stands in for the Chery dealer (VDS) client: registers the device with a dealer (ERP) code
 * (task 100), authenticates it for a car (tasks 101 and 102) and requests the car certificate
 * (task 108) at the VDS server configured under {@link #SERVER_KEY}. Every answer comes from that
 * server: with no server configured, or when it cannot be reached, each task reports failure.
 */
public final class ErpRegisterTask {
    public static final String SERVER_KEY = "chery_vds_server";
    public static final int TASK_REGISTER = 100;
    public static final int TASK_AUTHENTICATE = 101;
    public static final int TASK_AUTHENTICATE_CAR = 102;
    public static final int TASK_CERTIFICATE = 108;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Call> runningCalls = new SparseArray<>();
    public String serialNo;
    public String dealerCode;
    public String carSerialNo;
    public ClickCallback callback;
    public ErpLoginCallback loginCallback;
    public ProgressDialog2 registerDialog;
    public ProgressDialog2 currentDialog;

    public ErpRegisterTask(Context context) {
        this.context = context;
        this.serialNo = PreferenceStore.getInstance(context).getString("serialNo");
    }

    public void sendMessage(int what) {
        startTask(what);
    }

    public void startRegistration(int taskId) {
        startTask(taskId);
    }

    public void cancelRegistration(int taskId) {
        cancelTask(taskId);
    }

    /** Authenticates this device for the car connector carSerialNo. */
    public void startAuthentication(String carSerialNo) {
        this.carSerialNo = carSerialNo;
        startTask(TASK_AUTHENTICATE);
    }

    public String getStationCode() {
        return dealerCode;
    }

    /** A registered dealer code is kept as the signed-in service station; a refused one is dropped. */
    public void updateErpStationCode(Context context, String userName, String stationCode, boolean registered) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        if (registered && !TextUtils.isEmpty(stationCode)) {
            store.putString("ERP_SERVICE_STATION_CODE_LOGIN", stationCode);
            store.putString("ERP_SERVICE_STATION_USER", userName == null ? "" : userName);
        } else {
            store.remove("ERP_SERVICE_STATION_CODE_LOGIN");
        }
    }

    /** A message whose button leaves the sign-up; the callback may then retry. */
    public void showConfirmDialog(Context context, String title, String message) {
        BaseDialog dialog = new MessageDialog(context, title, message, false);
        dialog.setConfirmButton(R.string.btn_confirm, true, new CancelClickListener(this));
        dialog.show();
    }

    /** A message whose button opens the dealer registration form. */
    public void showRegisterDialog(Context context, String title, String message) {
        BaseDialog dialog = new MessageDialog(context, title, message, false);
        dialog.setConfirmButton(R.string.btn_confirm, true, new ShowDialogListener(this, context));
        dialog.setNegativeButton(R.string.common_cancel, true, new CancelClickListener(this));
        dialog.show();
    }

    /** Asks the user to confirm the region of the chosen car before dealer sign-in. */
    public void showRegionPicker(Context context, String title, String message, final RegionListener listener) {
        BaseDialog dialog = new MessageDialog(context, title, message, false);
        dialog.setConfirmButton(R.string.btn_confirm, true, new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                listener.onRegionSelected();
            }
        });
        dialog.setNegativeButton(R.string.common_cancel, true, null);
        dialog.show();
    }

    public interface RegionListener {
        void onRegionSelected();
    }

    /** The dealer sign-up form: submit sends the application with its documents, cancel leaves it. */
    public static final class DialogListener implements ProgressDialog2.Callback {
        public final ErpRegisterTask task;

        public DialogListener(ErpRegisterTask task) {
            this.task = task;
        }

        @Override
        public void onSubmit(SubmitRequest request) {
            if (task.registerDialog != null) {
                task.registerDialog.dismiss();
            }
            task.dealerCode = request.erp;
            LoadingDialog.showLoadingRes(task.context, R.string.chery_vds_registerting);
            task.submitApplication(request);
        }

        @Override
        public void onCallback() {
            if (task.registerDialog != null) {
                task.registerDialog.dismiss();
            }
            if (task.callback != null) {
                task.callback.onRetry();
            }
        }
    }

    /** Sends a dealer sign-up with its documents; the server's answer is the registration result. */
    public void submitApplication(SubmitRequest request) {
        String server = serverAddress();
        if (TextUtils.isEmpty(server)) {
            report(TASK_REGISTER, false, -1, "");
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("serialNo", request.serialNo == null ? "" : request.serialNo)
                .addFormDataPart("erp", request.erp == null ? "" : request.erp)
                .addFormDataPart("username", request.username == null ? "" : request.username)
                .addFormDataPart("phone", request.phone == null ? "" : request.phone)
                .addFormDataPart("brand", request.brand == null ? "" : request.brand);
        if (request.files != null) {
            for (String path : request.files) {
                java.io.File file = new java.io.File(path);
                body.addFormDataPart("files", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        enqueue(TASK_REGISTER, new Request.Builder().url(server + "/apply").post(body.build()).build());
    }

    public void cancelTask(int taskId) {
        synchronized (runningCalls) {
            Call call = runningCalls.get(taskId);
            if (call != null) {
                call.cancel();
                runningCalls.remove(taskId);
            }
        }
    }

    /** Drops the entry for taskId only while it still belongs to call. */
    private void removeCall(int taskId, Call call) {
        synchronized (runningCalls) {
            if (runningCalls.get(taskId) == call) {
                runningCalls.remove(taskId);
            }
        }
    }

    public void startTask(final int taskId) {
        String server = serverAddress();
        if (TextUtils.isEmpty(server)) {
            report(taskId, false, -1, "");
            return;
        }
        FormBody.Builder form = new FormBody.Builder()
                .add("serialNo", serialNo == null ? "" : serialNo)
                .add("erp", dealerCode == null ? "" : dealerCode);
        String path;
        switch (taskId) {
            case TASK_REGISTER:
                path = "/register";
                break;
            case TASK_AUTHENTICATE:
            case TASK_AUTHENTICATE_CAR:
                path = "/authenticate";
                form.add("carSerialNo", carSerialNo == null ? "" : carSerialNo);
                break;
            case TASK_CERTIFICATE:
                path = "/certificate";
                form.add("carSerialNo", carSerialNo == null ? "" : carSerialNo);
                break;
            default:
                return;
        }
        enqueue(taskId, new Request.Builder().url(server + path).post(form.build()).build());
    }

    /** The VDS server set in the configuration, "" when there is none. */
    private String serverAddress() {
        try {
            return ConfigStore.getInstance(context).getValue(SERVER_KEY);
        } catch (Exception e) {
            return "";
        }
    }

    private void enqueue(final int taskId, Request request) {
        Call call = HttpRequester.buildClient().newCall(request);
        synchronized (runningCalls) {
            runningCalls.put(taskId, call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                removeCall(taskId, call);
                if (!call.isCanceled()) {
                    report(taskId, false, -1, "");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                removeCall(taskId, call);
                int code = -1;
                String message = "";
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        JSONObject reply = new JSONObject(response.body().string());
                        code = reply.optInt("code", -1);
                        message = reply.optString("msg", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                report(taskId, code == 0, code, message);
            }
        });
    }

    /** Hands the server's answer to the callback on the main thread; only the server's yes counts. */
    private void report(final int taskId, final boolean success, final int code, final String message) {
        if (taskId == TASK_AUTHENTICATE || taskId == TASK_AUTHENTICATE_CAR) {
            PreferenceStore.getInstance(context).putBoolean("CHERY_AUTHENTICATE_RESULT", success);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                switch (taskId) {
                    case TASK_REGISTER:
                        callback.onRegistered(success, code, message);
                        break;
                    case TASK_CERTIFICATE:
                        callback.onRequestCertificate(success);
                        break;
                    default:
                        callback.onAuthenticate(success, code, message);
                        break;
                }
            }
        });
    }
}
