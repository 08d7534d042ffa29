/*
 * Shows the refusal dialog for a failed basic-certificate authorization and acts on the user's
 * choice. Confirming opens OnlineCertActivity for the device and then asks the whole app to exit.
 * Cancelling reports the refusal back to the diagnose side through OnlineCertManager.
 */
package app.cert;

import android.content.Intent;

import com.renvenix.diagnosemodule.bean.ZalreRenBean;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.OnlineCertActivity;

import app.dialog.ConfirmDialog;
import app.zalreren.CertSignBean;
import app.zalreren.HardCertificateResponse;

public final class CertResultAction extends ConfirmDialog {
    public final HardCertificateResponse certInfo;
    public final SoftDownloadParams params;

    public CertResultAction(SoftDownloadParams params, HardCertificateResponse certInfo) {
        this.params = params;
        this.certInfo = certInfo;
    }

    @Override
    public final void onConfirm() {
        Intent onlineCertIntent = new Intent(params.context, OnlineCertActivity.class);
        CertSignBean certSignBean = certInfo.getData();
        // The certificate bean is attached only when the response carried data; otherwise the
        // activity gets just the serial number.
        if (certSignBean != null) {
            ZalreRenBean bean = new ZalreRenBean();
            bean.setCertId(certSignBean.getCertId());
            bean.setPhone(certSignBean.getPhone());
            bean.setEmail(certSignBean.getEmail());
            onlineCertIntent.putExtra("data", bean);
        }
        onlineCertIntent.putExtra("serial_num", params.serialNum);
        params.context.startActivity(onlineCertIntent);
        //开启了。关闭程序！！
        Intent broadcast = new Intent("com.renvenix.diagnose.exit");
        broadcast.putExtra("isNeedPlaySound", false);//退出广播，不播放声音
        GDApplication.appContext.sendBroadcast(broadcast);
    }

    @Override
    public final void onCancel(){
        // Reports the response's own code and unified message with empty cip1, cip2 and sign, so
        // the diagnose side receives the refusal rather than a signed answer.
        params.manager.reportOnlineCertResult(params.deviceInfo.getSub_mode(),certInfo.getCode(), certInfo.getUnifiedStateMsg(), "", "", "");
    }
}
