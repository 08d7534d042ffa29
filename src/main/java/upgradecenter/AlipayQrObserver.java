package upgradecenter;

import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.SoftPayActivity;
import com.renvenix.x431pro.utils.AppUtils;

import app.dialog.LoadingDialog;
import app.model.software.QrCodeResponse;

/**
 * Receives the Alipay QR code of the software purchase page: on code 0 the code is drawn and Alipay
 * becomes the selected method, WeChat is cleared; another code shows the server's message.
 */
public final class AlipayQrObserver implements io.reactivex.Observer<QrCodeResponse> {
    public final SoftPayActivity activity;

    public AlipayQrObserver(SoftPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onNext(QrCodeResponse response) {
        LoadingDialog.dismissLoading(activity.mContext);
        if (response != null && response.getCode() == 0) {
            activity.qrImage.setImageBitmap(AppUtils.createQrBitmap(response.getUrl(), 500, 500));
            activity.alipayCheck.setBackgroundResource(R.drawable.checkbox_gray_checked);
            activity.wechatCheck.setBackgroundResource(com.zenmeno.core.R.drawable.checkbox_gray_normal);
            activity.alipayText.setTextColor(activity.getResources().getColor(com.renvenix.location.R.color.classic_blue));
            activity.wechatPayText.setTextColor(AppUtils.getAttrColor(activity.mContext, R.attr.input_vin_et_color));
        } else if (response != null && response.getMessage() != null) {
            Toast.makeText(activity.mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismissLoading(activity.mContext);
    }

    @Override
    public void onComplete() {
    }
}
