/*
 * Click handler for the Wi-Fi tip's password field. Each tap flips a shared show/hide flag. It
 * then swaps the end icon and shows either the real password or a fixed mask.
 */
package adas.fragment;

import android.view.View;
import android.widget.TextView;

import app.device.WifiCredentials;
import com.belvorix.adas.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.HashMap;

public final class WifiPasswordToggleListener implements View.OnClickListener {
    /**
     * Mutable boolean box created by TipsDialogFragment; it holds the current visibility across
     * taps.
     */
    public final Ref.BooleanRef passwordShown;
    public final TextView passwordView;
    public final WifiCredentials wifiInfo;
    @Override
    public final void onClick(View view) {
        Ref.BooleanRef isShowing = this.passwordShown;
        TextView textView = this.passwordView;
        WifiCredentials credentials = this.wifiInfo;
        TipsDialogFragment.Companion companion = TipsDialogFragment.Companion;
        Intrinsics.checkNotNullParameter(isShowing, "$show");
        Intrinsics.checkNotNullParameter(credentials, "$wifi");
        // The flag flips before the view is updated, so the icon and text below always match the
        // new state.
        isShowing.element = !isShowing.element;
        // The end drawable is an open-eye icon while the password is shown and a closed-eye icon
        // while it is hidden; the other sides are cleared.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isShowing.element ? R.drawable.adas_icon_preview_open : R.drawable.adas_icon_preview_close, 0);
        // The mask has a fixed length, so it does not reveal how long the password is.
        textView.setText(isShowing.element ? credentials.password : "\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7\u00b7");
        // Every tap is reported to analytics, whichever state it switches to.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    public WifiPasswordToggleListener(Ref.BooleanRef booleanRef, TextView textView, WifiCredentials wifi) {
        this.passwordShown = booleanRef;
        this.passwordView = textView;
        this.wifiInfo = wifi;
    }
}
