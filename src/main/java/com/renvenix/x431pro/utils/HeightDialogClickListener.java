/*
 * One click listener class serves two callers, chosen by mode. Mode 0 calls openRenteBexBuyPage on
 * a HomePagePresenter with the string payload; any other mode handles a button of a
 * HeightInputDialogFragment. On the fragment's positive button, the typed height is parsed and
 * range-checked, and an accepted value is stored into the dialog's float parameters. A rejected
 * value shows a toast and is not forwarded, while accepted values and other buttons go on to the
 * dialog's button listener. Every click is also reported to the analytics helper.
 */
package com.renvenix.x431pro.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cache.AppCacheHolder;
import app.device.callback.Dialog2;
import app.device.callback.DialogFactory;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.belvorix.adas.R;
import com.belvorix.adas.bean.DialogData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import adas.fragment.DismissCallbackImpl;
import adas.fragment.HeightInputDialogFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import state.CacheEntry;

import java.util.HashMap;

public final class HeightDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object payload;

    /**
     * The owner and payload are cast by mode. A nonzero mode needs a HeightInputDialogFragment and
     * a Dialog2.ButtonType; mode 0 needs a HomePagePresenter and a String. A mismatched pair
     * throws ClassCastException.
     */
    public HeightDialogClickListener(Object object, Object object2, int n2) {
        this.mode = n2;
        this.owner = object;
        this.payload = object2;
    }

    @Override
    public final void onClick(View view) {
        int n2 = this.mode;
        if (n2 != 0) {
            // Height dialog button: validate the entered height before passing the click on
            HeightInputDialogFragment this$0 = (HeightInputDialogFragment) this.owner;
            Dialog2.ButtonType it = (Dialog2.ButtonType) this.payload;
            HeightInputDialogFragment.Companion companion = HeightInputDialogFragment.Companion;
            // These checks throw a NullPointerException naming the parameter if the owner or
            // payload is null.
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(it, "$it");
            boolean bl = true;
            if (view.getId() == R.id.btn_positive) {
                EditText editText = this$0.heightEditText;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("heightEditText");
                    throw null;
                }
                String target = editText.getText().toString();
                // Text that is not a float, including an empty field, becomes 0.0 and then fails
                // the range check. For example, "abc" gives 0.0 and shows the toast, while "1500"
                // gives 1500.0 and is accepted.
                Float f0 = StringsKt.toFloatOrNull(target);
                float f;
                if (f0 != null) {
                    f = f0.floatValue();
                } else {
                    HashMap<String, CacheEntry<Object>> entries = AppCacheHolder.entries;
                    f = 0.0f;
                }
                HashMap<String, CacheEntry<Object>> entries = AppCacheHolder.entries;
                // The range is inclusive at both ends: 100 and 2300 pass, while 99.9 and 2300.1
                // fail.
                if (2300.0f >= f && f >= 100.0f) {
                    DialogData data = this$0.dialogData;
                    if (data == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogData");
                        throw null;
                    }
                    Dialog2.DialogParams q2 = data.getData();
                    DialogFactory.FloatParams dialogData = null;
                    // Only FloatParams can receive the value. Any other parameter type is left
                    // unchanged, but the click is still forwarded.
                    if (q2 instanceof DialogFactory.FloatParams) {
                        dialogData = (DialogFactory.FloatParams) q2;
                    }
                    if (dialogData != null) {
                        dialogData.setValue(f);
                    }
                } else {
                    Toast.makeText(this$0.getContext(), this$0.getString(R.string.adas_beam_min_max, new Object[]{"100", "2100"}), 1).show();
                    // Clearing bl means the button listener is not called, so the fragment stays
                    // as it is and the user can correct the value.
                    bl = false;
                }
            } else {
                HashMap<String, CacheEntry<Object>> entries = AppCacheHolder.entries;
            }

            if (bl) {
                DialogData data = this$0.dialogData;
                if (data == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogData");
                    throw null;
                }
                Dialog2.ButtonClickListener buttonClickListener = data.getOnButtonListener();
                if (buttonClickListener != null) {
                    // The listener receives a DismissCallbackImpl built on the fragment, plus the
                    // ButtonType captured at construction rather than the id of the clicked view.
                    buttonClickListener.onDialogButton(new DismissCallbackImpl(this$0), it);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            HomePagePresenter this$0 = (HomePagePresenter) this.owner;
            String it = (String) this.payload;
            this$0.openRenteBexBuyPage(it, 2607, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
