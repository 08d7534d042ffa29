/*
 * Observer that takes the ProgressHelper result for a CarIconFragmentForAll and starts loading car
 * icons with it, or shows a failure toast.
 */
package app.diagnose.ui2;

import android.widget.Toast;

import caricon.CarIconManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import dispose.Disposable;
import app.net.ProgressHelper;
import app.dialog.LoadingDialog;
import observe.Observer2;

/**
 * 功能：诊断服务对象订阅者
 */
public final class ServiceSubscriber implements Observer2<ProgressHelper> {
	public final CarIconFragmentForAll fragment;

	public ServiceSubscriber(CarIconFragmentForAll fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSubscribe(Disposable d) {

	}

	@Override
	public void onNext(ProgressHelper result) {
		// The loading indicator is dismissed on every onNext, before the null check.
		LoadingDialog.dismissLoading(fragment.mContext);
		if (result != null) {
			// Stored on the fragment first, because loadIconsAsync reads it back through
			// fragment.dataHelper; simulate is turned off before that call.
			fragment.dataHelper = result;
			result.setSimulate(false);
			CarIconManager.getInstance(fragment.getActivity()).loadIconsAsync(fragment.carSerialNo, fragment.carType, fragment.dataHelper);
		} else {
			// A null result counts as a failed service connection and shows the same toast as
			// onError.
			Toast.makeText(fragment.getActivity(), R.string.connect_service_failed,
					Toast.LENGTH_SHORT).show();
		}
		fragment.progressDialog.dismiss();
	}

	@Override
	public void onError(Throwable e) {
		// With no activity attached, onError shows no toast and leaves the progress dialog alone.
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), R.string.connect_service_failed,
					Toast.LENGTH_SHORT).show();
			fragment.progressDialog.dismiss();
		}
	}

	@Override
	public void onComplete() {

	}
}
