package adas.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import java.util.HashMap;

import app.log.AppLog;
import kotlin.jvm.internal.Intrinsics;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final FenderHeightFragment3 owner;

    @Override
    public final boolean onEditorAction(TextView view, int i, KeyEvent event) {
        FenderHeightFragment3 owner = this.owner;
        int index = FenderHeightFragment3.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        String action;
        // 5 is IME_ACTION_NEXT and 6 is IME_ACTION_DONE. Both recompute the average; all other
        // actions are ignored.
        if (i != 5) {
            if (i == 6) {
                HashMap<String, l0.d1_2<Object>> cache = t0.f_2.a;
                action = "IME_ACTION_DONE";
                AppLog.log("lhc", action);
                owner.updateAverage();
            }
        } else {
            HashMap<String, l0.d1_2<Object>> cache = t0.f_2.a;
            action = "IME_ACTION_NEXT";
            AppLog.log("lhc", action);
            owner.updateAverage();
        }
        HashMap<String, l0.d1_2<Object>> cache = t0.f_2.a;
        // Returning false leaves the event unconsumed, so the editor's default action, such as
        // moving focus, still happens.
        return false;
    }

    public EditorActionListener(FenderHeightFragment3 owner) {
        this.owner = owner;
    }
}
