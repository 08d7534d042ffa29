/*
 * Result listener tied to one car icon click. It keeps the fragment, adapter view, position and
 * icon so that, on error code 10004, it can dismiss the loading dialog and run the fragment's item
 * click handling for that icon. Other error codes are ignored, and a failed finish only shows a
 * connection-failure toast.
 */
package app.diagnose.ui2;

import android.widget.AdapterView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

import app.bean.CarIcon;
import app.dialog.LoadingDialog;
import app.socket.DiagnoseUploader;
import toast.ToastUtils;

public final class SocketConnectListener implements DiagnoseUploader.ResultListener {
    public final CarIconFragmentForAll fragment;
    public final AdapterView adapterView;
    public final int position;
    public final CarIcon item;

    public SocketConnectListener(CarIconFragmentForAll carIconFragmentForAll, AdapterView adapterView, int i, CarIcon caricon) {
        this.item = caricon;
        this.adapterView = adapterView;
        this.position = i;
        this.fragment = carIconFragmentForAll;
    }

    @Override
    public void onError(int i) {
        if (i == 10004) {
            LoadingDialog.dismissLoading(fragment.mContext);
            fragment.handleItemClick(adapterView, position, item);
        }
    }

    @Override
    public void onFinished(boolean bool) {
        if (!bool) {
            ToastUtils.showShort(fragment.mContext, R.string.connect_socketserver_failed);
        }
    }
}
