package aisearch;

import android.content.Context;
import android.os.Handler;

import com.renvenix.x431pro.utils.StringUtils;

import app.http.RequestException;
import app.model.software.SoftInfoResult;
import com.renvenix.x431pro.utils.RenteBexInfo;
import app.rentebex.SoftDatabase;
import app.velrevo.SoftwareManager;
import callback.ResultCallback;

/**
 * Asks the software service for the newest version of the reset package (MULODO) of a serial number
 * and posts on handler: 0 with that version when it is newer than the installed one, -1 otherwise.
 */
public final class VersionQueryTask implements Runnable {
    public final Context context;
    public final String serialNo;
    public final Handler handler;
    public final ResultCallback callback;

    public VersionQueryTask(Context context, String serialNo, Handler handler, ResultCallback callback) {
        this.context = context;
        this.serialNo = serialNo;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        String newVersion = null;
        try {
            SoftInfoResult result = new SoftwareManager(context).querySoftInfo("MULODO", serialNo, null, null);
            if (result != null && result.getCode() == 0 && result.getSoftMaxVersionByName() != null) {
                newVersion = result.getSoftMaxVersionByName().getVersionNo();
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }
        RenteBexInfo installed = SoftDatabase.getInstance(context).queryRenteBex(serialNo, "MULODO");
        String oldVersion = installed == null || installed.maxVersion == null ? "" : installed.maxVersion;
        if (newVersion != null && !newVersion.startsWith("V")) {
            newVersion = "V" + newVersion;
        }
        final boolean newer = newVersion != null && StringUtils.isNewerVersion(newVersion, oldVersion);
        final String version = newVersion;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(newer ? 0 : -1, newer ? version : "");
            }
        });
    }
}
