/*
 * Static helpers for the Pridator transaction flow: a feature gate built from application flags
 * and a stored purchase flag, a JSON builder for verify request data, local saving of records, the
 * login, bind and VIN dialog sequence, and an expiry check on a timestamp. saveTransactionRecord
 * writes files named PridatorTransaction_ plus a timestamp and .txt into
 * getTransactionRecordDir(). TransactionFileFilter accepts the same prefix and suffix, so upload
 * tasks can find those files later. State lives only in preferences and those files.
 */
package pridator;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.StorageUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.google.gson.GsonBuilder;

import callback.BindCallback;
import app.util2.CoreUtils;
import app.dialog.PridatorBindDialog;
import files.FileUtils2;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.pridator.PridatorVerifyRequestData;
import prefs.PreferenceStore;
import toast.ToastUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PridatorHelper {
    /**
     * 默认值 0
     */
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    /**
     * 确认是否购买过nastf
     */
    public static boolean isPridatorPurchased(Context context) {
        // A missing preference counts as not purchased; e.g. supported but hidden and outside the
        // region gives false unless forced.
        int isBuy = PreferenceStore.getInstance(context).getInt("is_buy_pridator", 0);
        // && binds tighter than ||: (supported and not hidden) or (PRIDATOR region and is_buy_pridator
        // non-zero) or forced.
        return GDApplication.isPridatorSupported && !GDApplication.isPridatorHidden || AppUtils.isPridatorRegion() && isBuy != 0 || GDApplication.isPridatorForced;
    }

    /**
     * 保存nastf交易记录
     *
     * @param verifyRequestData   交易请求数据
     * @param transactionType     交易类型
     */
    public static void saveTransactionRecord(PridatorVerifyRequestData verifyRequestData, int transactionType) {
        // 用于保存nastf交易到本地
        String transactionRecordJson = getTransactionRecordJson(verifyRequestData, transactionType, 2, null);
        String date;
        String time;
        // The record is built with authType 2 and no token, so it holds no AuthToken. An empty
        // result (null data or a JSON error) means nothing is written.
        if (!StringUtils.isEmpty(transactionRecordJson)) {
            long availableSpace = FileUtils2.getAvailableSpace();
            String fileDir;
            // Files are written only when FileUtils2.getAvailableSpace() reports more than 50;
            // otherwise an error is logged and the record is dropped.
            if (availableSpace > 50L) {
                fileDir = getTransactionRecordDir();
                date = "PridatorTransaction_";
                // Names carry a timestamp to the second, so two saves within the same second
                // produce the same file name.
                time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                String fileName = date + time + ".txt";
                File dir = new File(fileDir);
                // The directory chain is created first because writeFile gets a full path inside
                // it. That path is plain concatenation and relies on the trailing slash from
                // getTransactionRecordDir.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                boolean isSuccess = FileUtils2.writeFile(transactionRecordJson, fileDir + fileName);
                CoreUtils.logDebug("e", "saveTransactionRecord fileName:", fileName, " isSuccess:", isSuccess);
            } else {
                CoreUtils.logErrorTag("e", "saveTransactionRecord the external storage space is insufficient or unavailable!");
            }
        }
    }

    /**
     * 显示nastf登录提示对话框
     * 三种情况
     * 1.未完成登录，先进行登录
     * 2.已登录但未绑定，显示绑定对话框
     * 3.已绑定，提示输入VIN码
     */
    public static void showPridatorLoginDialog(Context context, BindCallback pridatorLoginCallback) {
        // Null arguments only log; no dialog is shown.
        if (context == null || pridatorLoginCallback == null) {
            CoreUtils.logErrorTag("e", "showPridatorLoginDialog context or pridatorLoginCallback is null!");
        } else if (!DeviceModelUtils.needsThirdPartyLogin(context) || LoginHelper.requireLogin(context, 1)) {
            String loginUserName = PreferenceStore.getInstance(context).getString("login_username", "");
            // Binding is stored per user under "pridator_bind_info_" plus the login name, and the
            // key must both exist and hold a non-empty value.
            boolean hasBindInfo = NetworkUtils.hasPreference(context, "pridator_bind_info_" + loginUserName);
            String bindInfo = PreferenceStore.getInstance(context).getString("pridator_bind_info_" + loginUserName, "");
            boolean isBindInfo;
            if (hasBindInfo && !StringUtils.isEmpty(bindInfo)) {
                isBindInfo = true;
            } else {
                isBindInfo = false;
            }

            CoreUtils.logDebug("e", "isBindInfo:", isBindInfo);
            // The bind check comes before the login check, so a stored binding goes straight to
            // VIN input.
            if (isBindInfo) {
                ToastUtils.showLong(context, R.string.pridator_input_vin_tips);
                VinInputDialog vinInputDialog = new VinInputDialog(context, context.getString(R.string.vin_input), context, pridatorLoginCallback);
                // The dialog stays open after input because autoDismiss is false, and it shows a
                // cancel button; a confirmed VIN is handled by VinInputDialog.onInputConfirmed.
                vinInputDialog.setInputType(2);
                vinInputDialog.autoDismiss = false;
                vinInputDialog.showDialog(R.string.cancel);
            } else if (!LoginHelper.isLoggedIn(context)) {
                LoginHelper.redirectToLogin(context);
            } else {
                PridatorBindDialog bindDialog = new PridatorBindDialog(context, pridatorLoginCallback);
                bindDialog.show();
            }
        }
    }

    /**
     * 生成交易记录Json
     * @param verifyRequestData 交易请求数据
     * @param transactionType 交易类型
     * @param authType 令牌类型，为1时写入令牌
     * @param authToken 令牌
     * @return 交易记录Json，失败时为空字符串
     */
    public static String getTransactionRecordJson(PridatorVerifyRequestData verifyRequestData, int transactionType, int authType, String authToken) {
        String transactionRecordJson = "";
        if (verifyRequestData == null) {
            return "";
        } else {
            try {
                // The request is serialized with Gson and reparsed so fields can be added: an
                // empty AdditionalData array, TransactionType, and AuthToken only when authType is
                // 1. With authType 1 and a null token, org.json's put removes the key, so
                // AuthToken is absent.
                String requestJson = new GsonBuilder().create().toJson(verifyRequestData);
                JSONObject jsonObject = new JSONObject(requestJson);
                jsonObject.put("AdditionalData", new JSONArray());
                jsonObject.put("TransactionType", transactionType);
                if (authType == 1) {
                    jsonObject.put("AuthToken", authToken);
                }
                transactionRecordJson = jsonObject.toString();
            } catch (Exception ex) {
                // Any serialization or JSON error leaves the result as the empty string.
                ex.printStackTrace();
                CoreUtils.logErrorTag("e", "getTransactionRecordJson exception:", ex.getMessage());
            }
            return transactionRecordJson;
        }
    }

    public static String getTransactionRecordDir() {
        // The trailing slash matters because saveTransactionRecord appends the file name directly.
        return StorageUtils.getDataRoot() + "/pridator/transactionRecords/";
    }

    /**
     * 确认VSPId是否过期
     */
    public static boolean isVspIdExpired(String pridatorExpiredTime) {
        // Empty input, an unparsable value and a time not strictly after now all count as expired;
        // only a parsable future time returns false.
        if (!TextUtils.isEmpty(pridatorExpiredTime)) {
            // The pattern has no zone, so the value is read in the default time zone.
            DateFormat pridatorTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date verifyTime = null;

            try {
                verifyTime = pridatorTime.parse(pridatorExpiredTime);
            } catch (ParseException ex) {
                CoreUtils.logErrorTag("e", "isVspIdExpired ParseException: ", ex.getMessage());
                ex.printStackTrace();
            }

            Date currentTime = new Date();
            Object expirationDate;
            if (verifyTime == null) {
                // The string "null" is used only for the log line.
                expirationDate = "null";
            } else {
                expirationDate = verifyTime;
            }

            CoreUtils.logDebug("e", "expirationDate: ", expirationDate, " currentDate:", currentTime);
            if (verifyTime != null && verifyTime.after(currentTime)) {
                return false;
            }

        }
        return true;
    }
}
