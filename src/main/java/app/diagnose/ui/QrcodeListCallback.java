/*
 * Handles the product list fetched for the current serial number. After the loading dialog is
 * dismissed, the first product that supports QR codes and carries that serial number gets a QR
 * code dialog. The dialog's code and its neutral button both use the URL built from the serial
 * number; the button opens that URL in a web activity. A null list or no match shows nothing.
 */
package app.diagnose.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.module.mine.model.ProductDTO;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;
import app.dialog.QrCodeDialog;
import app.net.ResultCallback2;

import java.util.List;

public final class QrcodeListCallback implements ResultCallback2 {

	public final FrameSender fragment;

	public QrcodeListCallback(FrameSender frameSender) {
		fragment = frameSender;
	}

	@Override
	public void onSuccess(Bundle bundle) {
		// A reply that arrives after the fragment is detached returns before the loading dialog is
		// dismissed.
		if (!fragment.isAdded()) return;
		LoadingDialog.dismissLoading(fragment.mContext);
		List<ProductDTO> productDTOs = (List<ProductDTO>) bundle.getSerializable("ProductDTOs");
		if (null != productDTOs) {
			for (int i2 = 0; i2 < productDTOs.size(); i2++) {
				// Show the QR code only for the product matching this serial number
				if (productDTOs.get(i2).getSupportQrcode() == 1 && productDTOs.get(i2).getSerialNo().equals(fragment.serialNo)) {
					QrCodeDialog qrCodeDialog = new QrCodeDialog(fragment.mContext);
					qrCodeDialog.titleText = fragment.mContext.getString(R.string.forward_serial_no_title);
					qrCodeDialog.qrContent = fragment.urlBuilder.buildUrl(fragment.serialNo);
					qrCodeDialog.firstLineText = android.os.StringBuilderHelper.newBuilder("SN:").append(fragment.serialNo).toString();
					qrCodeDialog.textColor = fragment.mContext.getResources().getColor(R.color.grey_400);
					qrCodeDialog.secondLineText = fragment.mContext.getString(R.string.forward_serial_no);
					qrCodeDialog.neutralText = fragment.mContext.getString(R.string.view_serial_no);
					qrCodeDialog.countDownSeconds = 16;
					qrCodeDialog.buttonListener = new View.OnClickListener() {
						@SensorsDataInstrumented
						@Override
						public void onClick(View view2) {
							// The page opens with the same URL and title that the dialog shows.
							Intent intent = new Intent(fragment.mContext, NormalWebActivity.class);
							intent.putExtra("url", fragment.urlBuilder.buildUrl(fragment.serialNo));
							intent.putExtra("title", fragment.mContext.getString(R.string.forward_serial_no_title));
							fragment.mContext.startActivity(intent);
							SensorsDataAutoTrackHelper.trackViewOnClick(view2);
						}
					};
					qrCodeDialog.show();
					// Returning here keeps a second matching product from opening another dialog.
					return;
				}
			}
		}
	}

	@Override
	public void onFailure(int i) {
	}
}
