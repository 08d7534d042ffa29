/*
 * Handles clicks on the upload list. A click needs a network connection, a passed login check and
 * a stored serial number; without the serial number an error dialog appears. Rows 0 and 1 open the
 * confirm dialog for upload types 1 and 2, and row 2 swaps in the AppInitializer fragment. Row 3
 * reads the remaining space off the main thread and opens MultipleSelectionFragment with it.
 */
package datatransfer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.message.MessageUtils;
import app.dialog.LoadingDialog;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import prefs.PreferenceStore;
import selection.MultipleSelectionFragment;
import toast.ToastUtils;

public final class FirstItemClickListener implements AdapterView.OnItemClickListener {
    public final DataTransferFragment fragment;

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no network, only a retry toast is shown, and the click is tracked before returning.
        if (!DeviceModelUtils.isNetworkAvailable(fragment.mContext)) {
            ToastUtils.showToast(fragment.mContext, R.string.onlineprogramming_network_error_retry);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        // When requireLogin returns false, nothing happens except the tracking call at the end.
        if (LoginHelper.requireLogin(fragment.mContext, 1)) {
            if (StringUtils.isEmpty(PreferenceStore
                    .getInstance(fragment.mContext).getString(
                            "serialNo"))) {
                // Without a stored serial number no transfer is offered; the dialog shows the
                // no-connector message instead.
                FirstItemErrorDialog messageDialog = new FirstItemErrorDialog(fragment.mContext);
                messageDialog.showMessage(R.string.dialog_title_default, R.string.txt_no_connector);
            } else {
                Bundle bundle = new Bundle();
                if (position == 0) {
                    DataTransferFragment.showConfirmDialog(fragment, 1);
                } else if (position == 1) {
                    DataTransferFragment.showConfirmDialog(fragment, 2);
                } else if (position == 2) {
                    fragment.replaceFragment(AppInitializer.class.getName(), null);
                } else if (position == 3) {
                    // Network and login are checked again here, after the outer checks already
                    // passed; each failure returns after tracking.
                    if (!DeviceModelUtils.isNetworkAvailable(fragment.mContext)) {
                        ToastUtils.showToast(fragment.mContext, R.string.onlineprogramming_network_error_retry);
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    if (!LoginHelper.requireLogin(fragment.mContext, 1)) {
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    //读取可用空间
                    {
                        // The loading dialog is shown before the work starts and is dismissed in
                        // both onNext and onError.
                        LoadingDialog.showLoadingMessage(fragment.mContext, fragment.getString(com.renvenix.location.R.string.string_loading));
                        // getRemainingSpace runs on an io scheduler, and its result is delivered
                        // on the main thread, where the fragment is replaced and toasts are shown.
                        new io.reactivex.internal.operators.observable.ObservableCreate<>(new io.reactivex.ObservableOnSubscribe<String>() {
                            @Override
                            public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
                                String remaining = fragment.diagHelper.getRemainingSpace();
                                // Emits one value and never calls onComplete; an exception thrown
                                // by getRemainingSpace is passed to onError by the create
                                // operator.
                                emitter.onNext(remaining);
                            }
                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
                            @Override
                            public final void onSubscribe(io.reactivex.disposables.Disposable d) {
                            }

                            @Override
                            public final void onNext(Object o) {
                                String s = (String) o;
                                if (null != s) {
                                    // MessageUtils.newBundle builds the arguments for
                                    // MultipleSelectionFragment from these strings, including the
                                    // remaining space read above.
                                    Bundle bundle = MessageUtils.newBundle("isMultipleSelection", "isMultipleSelection",
                                            "remaining_space", s);
                                    fragment.replaceFragment(MultipleSelectionFragment.class.getName(), bundle);
                                } else {
                                    Toast.makeText(fragment.mContext, R.string.onlineprogramming_network_error_retry, Toast.LENGTH_SHORT).show();
                                }
                                LoadingDialog.dismissLoading(fragment.mContext);
                            }

                            @Override
                            public final void onError(Throwable e) {
                                Toast.makeText(fragment.mContext, R.string.onlineprogramming_network_error_retry, Toast.LENGTH_SHORT).show();
                                LoadingDialog.dismissLoading(fragment.mContext);
                            }

                            @Override
                            public final void onComplete() {
                            }
                        });
                    }
                }
            }
        }
        // Reached by every path that does not return early, so each click is tracked exactly once.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public FirstItemClickListener(DataTransferFragment fragment) {
        this.fragment = fragment;
    }
}
