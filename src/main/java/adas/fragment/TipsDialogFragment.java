/*
 * Full-screen tip dialog driven entirely by a DialogData value, which must be assigned before the
 * view is created. onCreateView inflates a common frame and, based on the NavigatorOptions tip
 * code, may inflate one tip layout into its content container, filling in network details for the
 * Wi-Fi tip. onViewCreated sets the title, then shows and labels each button the data lists,
 * attaching a DialogButtonListener that reports the button type back to the data's listener.
 * onDismiss informs the data's cancel listener, and onStart makes the window fill the screen on a
 * transparent background. The lifecycle overrides marked for analytics forward events to the
 * tracking SDK.
 */
package adas.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import app.device.WifiCredentials;
import app.device.callback.Dialog2;
import app.device.callback.DialogFactory;
import app.device.callback.Dialog2.ButtonType;
import com.belvorix.adas.R;
import com.belvorix.adas.bean.DialogData;
import com.belvorix.adas.bean.DialogDataKt;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.HashMap;

public final class TipsDialogFragment extends DialogFragment {
    /**
     * Empty holder object; the helper listener classes only reference it.
     */
    public static final Companion Companion = new Companion();
    /**
     * Kotlin lateinit-style property: every lifecycle method that reads it throws
     * UninitializedPropertyAccessException if it is still null.
     */
    public DialogData dialogData;
    /**
     * The three button fields are bound in onViewCreated and are read only after that.
     */
    public Button negativeButton;
    public Button neutralButton;
    public Button positiveButton;


    public static final class Companion {
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle saveInstance) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View containView = layoutInflater.inflate(R.layout.adas_fragment_open_tips, viewGroup, false);
        // Despite its name, this holds the Wi-Fi details taken from the options' extra, or null.
        WifiCredentials contentView = null;
        DialogData data = this.dialogData;
        if (data != null) {
            Dialog2.DialogParams dialogData2 = data.getData();
            DialogFactory.NavigatorOptions options = null;
            // Dialog params of any other type leave options null, so the tip code is 0 and no
            // content layout is added.
            if (dialogData2 instanceof DialogFactory.NavigatorOptions) {
                options = (DialogFactory.NavigatorOptions) dialogData2;
            }
            int i = 0;
            if (options != null) {
                i = options.tip;
            }
            Integer layoutRes = null;
            // Tip codes 1–6 select a content layout; any other code, including 0, shows only the
            // frame, title and buttons.
            switch (i) {
                case 1:
                    layoutRes = R.layout.adas_layout_open_device_tips;
                    break;
                case 2:
                    layoutRes = R.layout.adas_layout_target_follow;
                    break;
                case 3:
                    layoutRes = R.layout.adas_layout_adjust_height;
                    break;
                case 4:
                    layoutRes = R.layout.adas_layout_align_note;
                    break;
                case 5:
                    layoutRes = R.layout.adas_layout_release_emergency_brake;
                    break;
                case 6:
                    layoutRes = R.layout.adas_layout_wifi;
                    break;
            }
            if (layoutRes != null) {
                int layoutId = layoutRes.intValue();
                // With attachToRoot set to true, inflate returns the content_container parent
                // rather than the tip layout, so the lookups below search the container, which now
                // holds the tip's views.
                View contentView2 = layoutInflater.inflate(layoutId, (ViewGroup) containView.findViewById(R.id.content_container), true);
                // Only the Wi-Fi tip needs runtime data; the other tips are static layouts.
                if (layoutId == R.layout.adas_layout_wifi) {
                    DialogData data2 = this.dialogData;
                    if (data2 != null) {
                        Dialog2.DialogParams dialogData3 = data2.getData();
                        DialogFactory.NavigatorOptions options2 = null;
                        if (dialogData3 instanceof DialogFactory.NavigatorOptions) {
                            options2 = (DialogFactory.NavigatorOptions) dialogData3;
                        }
                        Object object = null;
                        if (options2 != null) {
                            object = options2.extra;
                        }
                        // A missing extra, or one of another type, leaves the Wi-Fi fields as the
                        // layout defines them.
                        if (object instanceof WifiCredentials) {
                            contentView = (WifiCredentials) object;
                        }
                        if (contentView != null) {
                            ((TextView) contentView2.findViewById(R.id.tv_ssid)).setText(contentView.SSID);
                            TextView password = (TextView) contentView2.findViewById(R.id.tv_password);
                            Ref.BooleanRef isShowing = new Ref.BooleanRef();
                            // The toggle starts in the hidden state, so the first tap reveals the
                            // password.
                            isShowing.element = false;
                            password.setOnClickListener(new WifiPasswordToggleListener(isShowing, password, contentView));
                            ((TextView) contentView2.findViewById(R.id.tv_signal)).setText(contentView.wifiSignal >= 3 ? R.string.adas_strong : R.string.adas_weak);
                            ((TextView) contentView2.findViewById(R.id.tv_ip)).setText(contentView.ipAddress);
                            ((TextView) contentView2.findViewById(R.id.tv_gateway)).setText(contentView.gateway);
                            ((TextView) contentView2.findViewById(R.id.tv_mask)).setText(contentView.subnetMask);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogData");
                        throw null;
                    }
                }
            }
            // The frame is returned whether or not a tip layout was added.
            return containView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dialogData");
        throw null;
    }

    /**
     * Runs whenever the dialog closes, whether from a button handler's dismiss or from a back or
     * outside tap, so the cancel listener fires after button actions as well.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        DialogData dialog2 = this.dialogData;
        if (dialog2 != null) {
            Dialog2.CancelListener listener = dialog2.getOnCancelListener();
            if (listener != null) {
                listener.onCancel();
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dialogData");
        throw null;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public final void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * Window sizing has to be applied after the dialog window exists, which is why it happens here
     * and not in onCreateView.
     */
    @Override
    public final void onStart() {
        Window window;
        super.onStart();
        // No dialog or window, for example when the fragment is embedded rather than shown as a
        // dialog, means the window settings are skipped.
        Dialog it = getDialog();
        if (it != null && (window = it.getWindow()) != null) {
            // -1 is MATCH_PARENT for both width and height, and 1024 is
            // WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar; the
            // transparent background lets the inflated layout draw its own backdrop.
            window.setLayout(-1, -1);
            window.setFlags(1024, 1024);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        View findViewById = view.findViewById(R.id.title);
        TextView title = (TextView) findViewById;
        DialogData dialogData2 = this.dialogData;
        if (dialogData2 != null) {
            Context requireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            // The title text comes from DialogData through a helper that resolves it against the
            // current context.
            title.setText(DialogDataKt.getTitle(dialogData2, requireContext));
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById<TextVi\u2026quireContext())\n        }");

            // All three buttons are bound whether or not they are used; unlisted buttons keep the
            // visibility set in the layout.
            View findViewById2 = view.findViewById(R.id.btn_negative);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById<Button>(R.id.btn_negative)");
            this.negativeButton = (Button) findViewById2;

            View findViewById3 = view.findViewById(R.id.btn_neutral);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById<Button>(R.id.btn_neutral)");
            this.neutralButton = (Button) findViewById3;

            View findViewById4 = view.findViewById(R.id.btn_positive);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById<Button>(R.id.btn_positive)");
            this.positiveButton = (Button) findViewById4;

            DialogData dialogData = this.dialogData;
            if (dialogData != null) {
                // A null button array shows no buttons, and the dialog can then close only through
                // dismissal.
                ButtonType[] buttons = dialogData.getButtons();
                if (buttons != null) {
                    int length = buttons.length;
                    int i = 0;
                    // Walks the requested buttons in order; a type listed twice configures the
                    // same button twice, and the later text wins.
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        ButtonType it = buttons[i];
                        Button button = null;
                        // Maps each ButtonType to its view; the null checks guard the fields bound
                        // just above.
                        switch (it) {
                            case POSITIVE:
                                button = this.positiveButton;
                                if (button == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("positiveButton");
                                    throw null;
                                }
                                break;
                            case NEGATIVE:
                                button = this.negativeButton;
                                if (button == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("negativeButton");
                                    throw null;
                                }
                                break;
                            case NEUTRAL:
                                button = this.neutralButton;
                                if (button == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("neutralButton");
                                    throw null;
                                }
                                break;
                            // A type outside the three known ones still sends the view-created
                            // tracking event, then throws.
                            default:
                                NoWhenBranchMatchedException noWhenBranchMatchedException = new NoWhenBranchMatchedException();
                                FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
                                throw noWhenBranchMatchedException;
                        }
                        // 0 is View.VISIBLE.
                        button.setVisibility(0);
                        DialogData dialogData3 = this.dialogData;
                        if (dialogData3 != null) {
                            Context requireContext2 = requireContext();
                            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                            // The button text is resolved per type from DialogData, so the same
                            // layout can show different labels.
                            button.setText(DialogDataKt.getButtonTitle(dialogData3, requireContext2, it));
                            // Each listener captures its own type, so the data's button listener
                            // can tell which button was tapped.
                            button.setOnClickListener(new DialogButtonListener(this, it));
                            i++;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("dialogData");
                            throw null;
                        }
                    }
                }
                // The analytics view-created hook runs only after every button is configured.
                FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("dialogData");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dialogData");
        throw null;
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
