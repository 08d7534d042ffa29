/*
 * Receives the status string for one serial number and stores it in preferences under
 * "pdt_all_func_status" plus the serial, the key getFunctionStatus reads; errors and completion do
 * nothing, so a failed fetch keeps any earlier value.
 */
package app.orderpay;

import com.renvenix.x431pro.activity.GDApplication;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import prefs.PreferenceStore;

public final class FunctionStatusSaver implements Observer {
    public final String serialNo;

    public FunctionStatusSaver(String str) {
        this.serialNo = str;
    }

    @Override 
    public final void onError(Throwable e) {
    }

    @Override 
    public final void onSubscribe(Disposable s) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onNext(Object o) {
        String str = (String) o;
        PreferenceStore.getInstance(GDApplication.appContext).putString("pdt_all_func_status" + this.serialNo, str);
    }
}
