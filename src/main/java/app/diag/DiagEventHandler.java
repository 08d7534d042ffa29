/*
 * Handles a result callback by reading the owner's sysStatusCount; the event id and value are not
 * read. Counts 17 and 20 open the report-file fragment. Count 19 looks in the local software
 * folder for a subfolder matching the session's serial number. If one is found, it stores the
 * serial, prepares a DEMO folder under it and launches diagnosis; otherwise, or when preparation
 * fails, the session ends with a result code. Any other count does nothing.
 */
package app.diag;

import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StorageUtils;

import callback.ResultCallback;
import prefs.PreferenceStore;
import app.elnorel.MogoDiagSession;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class DiagEventHandler implements ResultCallback {

    /**
     * Flow manager that supplies the status count, both activities and the intent builder; it is
     * set once, in the constructor.
     */
    public final DiagnoseFlowManager owner;

    public DiagEventHandler(DiagnoseFlowManager dfm) {
        owner = dfm;
    }

    @Override
    public final void onResult(int eventId, Object eventValue) {
        if(owner.sysStatusCount == 17 || owner.sysStatusCount == 20){
            owner.showIconFragment(owner.buildDiagIntent(DiagnoseFlowManager.DIAG_REPORT_FILE_FRAGMENT, 60));
        }else if(owner.sysStatusCount == 19) {
            MogoDiagSession session = MogoDiagSession.getInstance(owner.contextActivity);
            DiagnoseActivity activity = owner.diagActivity;
            // 在本地路径下查找序列号文件夹，没有就创建路径
            String localPath = StorageUtils.getLocalSoftDir();
            Log.i("haizhi", "getSnByLocalPath:" + localPath);
            File dir = new File(localPath);
            String sn = "";
            // A folder that is only now created cannot hold a match, so sn stays empty and the
            // session ends with code -1.
            if (!dir.exists()) {
                Log.i("haizhi", "路径不存在 创建result:" + dir.mkdirs());
            } else {
                File[] children = dir.listFiles();
                // listFiles returns null on an I/O error or for a non-directory, and that case is
                // treated like an empty folder.
                List<File> list = children == null ? null : Arrays.asList(children);
                if (list != null && list.size() > 0) {
                    for (int k = 0; k < list.size(); k++) {
                        File child = list.get(k);
                        String name = child.getName();
                        Log.i("haizhi", "LocalPath :" + name);
                        // The first directory whose name matches the session serial wins, and
                        // listFiles gives no guaranteed order.
                        if (child.isDirectory() && AppUtils.matchesSerialNo(name, session.serialNumber)) {
                            Log.i("haizhi", "遍历到本地序列号 :" + name);
                            sn = name;
                            break;
                        }
                    }
                }
            }
            // An empty sn ends the session with code -1, while a failed preparation below ends it
            // with code 1.
            if (TextUtils.isEmpty(sn)) {
                session.clearDiagInfoAndFinish(activity, session.buildResultJson(activity, -1));
            } else {
                PreferenceStore.getInstance(activity).putString("serialNo", sn);

                if (AppUtils.prepareRenteBex(activity, sn, "DEMO",
                        android.os.ResourceHelper.appendTwoAndBuild(new StringBuilder().append(StorageUtils.getRenteBexDir(activity, sn)), File.separator, "DEMO"),
                        false)) {

                    AppUtils.launchDiagnose(owner.diagActivity, "DEMO","0");
                } else {
                    session.clearDiagInfoAndFinish(activity, session.buildResultJson(activity, 1));
                }
            }
        }
    }
}
