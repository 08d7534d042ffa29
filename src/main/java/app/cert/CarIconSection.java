package app.cert;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import app.bean.CarIcon;
import app.diag.DiagnoseFlowManager;
import app.rentebex.SoftDatabase;
import caricon.CarIconManager;
import toast.ToastUtils;

/**
 * Opens the EOBD and OBFCM packages of a connector serial from a car icon page: a downloaded
 * package goes to its version screen; after a purchase the icon lists are checked again.
 */
public final class CarIconSection {
    public final Context context;
    public final Fragment owner;
    public String serialNo;

    public CarIconSection(Context context, String serialNo, Fragment owner) {
        this.context = context;
        this.serialNo = serialNo;
        this.owner = owner;
    }

    public void startDiagnose(String serialNo, String softId) {
        CarIcon icon = SoftDatabase.getInstance(context).queryCarIcon(serialNo, softId);
        if (icon == null || !icon.isDownload || owner.getActivity() == null) {
            ToastUtils.showToast(context, R.string.software_not_download);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("softpackageid", softId);
        bundle.putString("serialNum", serialNo);
        bundle.putString("areaId", icon.areaId);
        bundle.putString("carname_zh", icon.name);
        DiagnoseFlowManager.getInstance().setSelectVersion(bundle);
        android.os.ViewHelper.startActivityWithExtra("select_version", bundle, owner.getActivity(), DiagnoseActivity.class);
    }

    public void openSoftware(String serialNo, String softId) { startDiagnose(serialNo, softId); }
    public void showSection(String serialNo, String softId) { startDiagnose(serialNo, softId); }
    public void requestData(String serialNo, String softId) { startDiagnose(serialNo, softId); }

    /** After the package was bought: the icon lists are checked again so it shows as owned. */
    public void hideSection(String serialNo, String softId) {
        CarIconManager.getInstance(context).requestIconCheck();
    }

    public void cancelRequest(String serialNo, String softId) { hideSection(serialNo, softId); }
}
