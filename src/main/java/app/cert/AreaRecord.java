package app.cert;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.renvenix.x431pro.utils.NetworkUtils;

import org.json.JSONObject;

import app.http.HttpClient2;
import app.http.RequestParams;
import prefs.PreferenceStore;

/**
 * The software regions the connector serial number has bought (purchase record). The record is
 * asked from the server only; the reply's flags (2 = bought) are kept through NetworkUtils.
 */
public final class AreaRecord {

    /** Told on the main thread whether the serial has a purchase record. */
    public interface PurchaseRecordCallback {
        void onResult(boolean isRecord);
    }

    public final Context context;
    /** The selection page that shows the regions, or null. */
    public final Fragment owner;
    public final Dialog loadingDialog;
    public int euro, america, asia, china;
    /** The package area the selection page was opened for, or null. */
    public String packageAreaId;
    /** Set while the page is paused; a reload ending then leaves the page's dialog alone. */
    public boolean paused;
    private io.reactivex.disposables.Disposable reload;

    public AreaRecord(Context context, Fragment owner, Dialog loadingDialog) {
        this.context = context;
        this.owner = owner;
        this.loadingDialog = loadingDialog;
    }

    /** Forgets the regions read last time; reloadArea asks for them again. */
    public void clearCache() {
        euro = america = asia = china = 0;
    }

    /** Asks the server for the record again in the background; the loading dialog closes when it ends. */
    public void reloadArea() {
        stop();
        reload = io.reactivex.Observable.create(new purchase.RecordQueryTask(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(isRecord -> dismissLoading(), error -> dismissLoading());
    }

    /** The page shows again: a finished reload may close the loading dialog again. */
    public void resume() {
        paused = false;
    }

    /** Drops a reload still running. */
    public void stop() {
        if (reload != null) {
            reload.dispose();
            reload = null;
        }
    }

    private void dismissLoading() {
        if (!paused && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Blocking: asks the server for the record of the current serial; false when it cannot be had. */
    public boolean queryPurchaseRecord() throws Exception {
        String serialNo = PreferenceStore.getInstance(context).getString("serialNo");
        if (TextUtils.isEmpty(serialNo)) {
            return false;
        }
        RequestParams params = new RequestParams();
        params.put("serialNo", serialNo);
        JSONObject reply = new JSONObject(HttpClient2.getInstance(context).get(NetworkUtils.UrlBuilder
                .getUrl("purchase_record_url", "https://service.example/rest/soft/queryPackageArea.json"), params));
        JSONObject data = reply.optJSONObject("data");
        if (reply.optInt("code", -1) != 0 || data == null) {
            return false;
        }
        euro = data.optInt("euro");
        america = data.optInt("america");
        asia = data.optInt("asia");
        china = data.optInt("china");
        NetworkUtils.saveAreaFlags(euro, america, asia, china, 0, serialNo);
        return NetworkUtils.getAreaInfo(serialNo).isRecord();
    }
}
