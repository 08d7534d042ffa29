package app.upgrade;

import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.PackagePayActivity;
import com.renvenix.x431pro.utils.AppUtils;

import app.dialog.LoadingDialog;
import app.model.software.QrCodeResponse;

/**
 * Receives the Alipay QR code of the package payment page: on code 0 the code is drawn and Alipay becomes the
 * selected method, WeChat is cleared; another code shows the server's message.
 */
public final class AlipayOrderSubscriber implements io.reactivex.Observer<QrCodeResponse> {
    public final PackagePayActivity activity;

    public AlipayOrderSubscriber(PackagePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onNext(QrCodeResponse response) {
        LoadingDialog.dismissLoading(activity.context);
        if (response == null) {
            return;
        }
        if (response.getCode() == PackagePayActivity.defaultCode) {
            activity.qrCodeImage.setImageBitmap(AppUtils.createQrBitmap(response.getUrl(), 500, 500));
            activity.alipayCheck.setBackgroundResource(R.drawable.adas1_checked);
            activity.wechatCheck.setBackgroundResource(R.drawable.adas1_nocheck);
            activity.alipayText.setTextColor(activity.getResources().getColor(com.renvenix.location.R.color.classic_blue));
            activity.wechatPayText.setTextColor(activity.getResources().getColor(com.calleza.cybersdk.R.color.black));
        } else if (response.getMessage() != null) {
            Toast.makeText(activity.context, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismissLoading(activity.context);
    }

    @Override
    public void onComplete() {
    }
}
