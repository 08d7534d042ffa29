/*
 * Asks for a serial number and, if it is valid, converts each checked entry of the host's
 * dsInfoList into a SampleDsInfo for that serial. The results are collected in the host's
 * sampleInfoList, and then host request 10001 starts, the dialog closes and a loading indicator
 * appears. Invalid input shows an error toast and leaves the dialog open.
 */
package app.diagnose.ui;

import android.content.Context;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;

import app.dialog.InputDialog;
import app.dialog.LoadingDialog;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import dsinfo.SampleDsInfo;
import app.http.RequestException;
import app.util2.CoreUtils;
import toast.ToastUtils;

public final class SerialInputDialog extends InputDialog {

    public final DiagSelectFragment host;

    public SerialInputDialog(DiagSelectFragment host, Context context, String title) {
        super(context, title, "");
        this.host = host;
    }

    @Override
    public final void onSubmit(String serialNum) {
        if (StringUtils.isEmpty(serialNum)
                || !AppUtils.isValidSerialNumber(serialNum)) {
            ToastUtils.showErrorText(context,
                    host.getString(R.string.error_serialnum));
            return;
        } else {
            // The list is created on first use and cleared on each submit, so it holds only
            // entries built for this serial.
            if (host.sampleInfoList == null) {
                host.sampleInfoList = new ArrayList<>();
            }
            host.sampleInfoList.clear();

            for (int i = 0; i < host.dsInfoList.size(); i++) {
                if (host.dsInfoList.get(i).isCheck()) {
                    SampleDsInfo simpleDSInfo;
                    try {
                        simpleDSInfo = host.dsInfoList.get(i)
                                .toSampleDSInfo(serialNum);
                        CoreUtils.logErrorTag("msp", "simpleDSInfo: "+simpleDSInfo.toString());
                    } catch (RequestException e) {
                        e.printStackTrace();
                        ToastUtils.showShort(context, R.string.share_failure);
                        return;
                    }
                    host.sampleInfoList.add(simpleDSInfo);
                }
            }
            host.request(10001);
            dismiss();
            LoadingDialog.showLoading(host.mContext);
        }
    }

    @Override
    public final void onConfirm(String text) {
        dismiss();
    }
}
