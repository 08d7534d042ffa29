/*
 * A queued job that uploads basic information about the diagnostic software a user entered,
 * together with the vehicle VIN. onRun gathers the VIN, serial number, app name, downloaded
 * software version, APK version and device model into a PostSoftVinInfo. It serialises that object
 * with Gson and sends it along with the start time given at construction. Any throwable from onRun
 * leads to a retry, while adding and cancelling do nothing.
 */
package app.orderpay;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.bean.VinListData.BasicSoftEnterBean;
import com.renvenix.diagnosemodule.bean.VinListData.PostSoftVinInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.StorageUtils;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.Gson;

import app.common.CarInfo;
import app.diag.DiagnoseFlowManager;
import config.PhysicsValue;
import app.net.BaseResponse;
import prefs.PreferenceStore;
import config.ConfigStore;
import app.user.UserService;

public final class VinSoftEnterTask extends Job {
    public BasicSoftEnterBean basicSoftEnterBean;
    public String sn;
    public String startTime;

    public VinSoftEnterTask(String sn, String startTime, BasicSoftEnterBean basicSoftEnterBean) {
        super(createConfig());
        this.sn = sn;
        this.startTime = startTime;
        this.basicSoftEnterBean = basicSoftEnterBean;
    }

    // Job parameters with priority 100
    private static Params createConfig() {
        // persist() stores the job so it can still run after a restart, and requireNetwork() holds
        // onRun back until a connection is available.
        return new Params(100).requireNetwork().persist();
    }

    @Override
    public void onRun() throws Throwable {
        UserService userService = new UserService(GDApplication.appContext);
        CarInfo currentReport = DiagnoseFlowManager.getInstance().getCurrentReport();
        // The current report's VIN wins; DiagnoseInfo supplies it when there is no report or the
        // report's VIN is empty.
        String vin = (currentReport == null || TextUtils.isEmpty(currentReport.getVin())) ? DiagnoseInfo.getInstance().getVin() : currentReport.getVin();
        // Software info is looked up by the stored serial number in the software directory; when
        // none is found, the download version stays unset.
        PhysicsValue softInfo = ConfigStore.getInstance().findBySerialNo(PreferenceStore.getInstance(GDApplication.appContext).get("serialNo"), StorageUtils.getSoftDir());
        String softName = PreferenceStore.getInstance(GDApplication.appContext).get("apk_soft_name");
        String serialNo = PreferenceStore.getInstance(GDApplication.appContext).get("serialNo");
        PostSoftVinInfo postSoftVinInfo = new PostSoftVinInfo();
        postSoftVinInfo.setVin(vin);
        postSoftVinInfo.setSerial_number(serialNo);
        postSoftVinInfo.setSoft_id(this.basicSoftEnterBean.getSoftId());
        postSoftVinInfo.setVersion(this.basicSoftEnterBean.getVersionNo());
        if (softInfo != null) {
            postSoftVinInfo.setDownload_version(softInfo.version);
        }
        if (currentReport != null) {
            postSoftVinInfo.setApk_version(currentReport.getApkVersion());
        }
        // Example: model "X" with release "11" gives "X-11".
        StringBuilder sb = new StringBuilder();
        sb.append(Build.MODEL);
        sb.append("-");
        sb.append(Build.VERSION.RELEASE);
        postSoftVinInfo.setAndroid_version(sb.toString());
        postSoftVinInfo.setDevice_name(softName);
        postSoftVinInfo.setGgp_name1(this.basicSoftEnterBean.getGGPName1());
        postSoftVinInfo.setGgp_name2(this.basicSoftEnterBean.getGGPName2());
        postSoftVinInfo.setLanguage(this.basicSoftEnterBean.getLanguage());
        postSoftVinInfo.setSoft_info(this.basicSoftEnterBean.getReserve());
        String json = new Gson().toJson(postSoftVinInfo);
        // Any exception from the upload leaves onRun, and shouldReRunOnThrowable then schedules
        // another run.
        BaseResponse response = userService.uploadVinData(serialNo, this.startTime, 1, json);
        Log.v("vinlog", "VIN基本信息---" + response.getCode() + json);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onCancel(int i, Throwable e) {
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable e, int runCount, int maxRunCount) {
        // Every throwable is answered with a retry; runCount and maxRunCount are not consulted
        // here.
        return RetryConstraint.RETRY;
    }
}
