/*
 * A confirmation dialog filled from a DialogData object. The view comes from a custom layout, and
 * onViewCreated writes the title and message. Each button type listed in the data is made visible,
 * labelled and wired to a DialogButtonClickListener. Closing the dialog runs the data's cancel
 * listener. dialogData must be assigned before the view is created and before any dismissal;
 * otherwise each read throws UninitializedPropertyAccessException. Pause, resume, hidden-state,
 * visible-hint and view-creation events are also forwarded to the analytics FragmentTrackHelper
 * after the normal fragment handling.
 */
package adas.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belvorix.adas.R;
import com.belvorix.adas.bean.DialogData;
import com.belvorix.adas.bean.DialogDataKt;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import app.device.callback.Dialog2;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialogFragment extends DialogFragment {
    /**
     * An empty holder, so the only reference to it serves as a null-check anchor.
     */
    public static final Companion companion = new Companion();
    /**
     * Read in onViewCreated and again in onDismiss, so it must stay set for the dialog's whole
     * life.
     */
    public DialogData dialogData;
    /**
     * These three are assigned in onViewCreated and are null before it. They are read only while
     * the buttons are configured.
     */
    public Button negativeButton;
    public Button neutralButton;
    public Button positiveButton;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The layout must contain the title, msg, btn_negative, btn_neutral and btn_positive ids
        // that onViewCreated looks up.
        int adas_dialog = R.layout.adas_dialog;
        return inflater.inflate(adas_dialog, group, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The base dismissal runs first, then the cancel listener. The listener therefore fires on
        // every dismissal that reaches here, not only on a back press or an outside tap.
        super.onDismiss(dialog);
        DialogData data = dialogData;
        if (data == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogData");
            throw null;
        }
        Dialog2.CancelListener onCancelListener = data.getOnCancelListener();
        // A null cancel listener is allowed and means nothing extra happens on close.
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        // Each tracked lifecycle override calls super before the tracker, so the tracker sees the
        // state after the change.
        FragmentTrackHelper.trackOnHiddenChanged(this, z);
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

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        View titleView = view.findViewById(R.id.title);
        TextView titleText = (TextView) titleView;
        DialogData data = dialogData;
        if (data == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogData");
            throw null;
        }
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // Title and message text are resolved from the data with the fragment's context, so string
        // resources in the data are looked up at display time.
        titleText.setText(DialogDataKt.getTitle(data, context));
        Intrinsics.checkNotNullExpressionValue(titleView, "view.findViewById<TextVi\u2026quireContext())\n        }");
        TextView titleText2 = (TextView) titleView;
        View msgView = view.findViewById(R.id.msg);
        TextView msgText = (TextView) msgView;
        DialogData data2 = dialogData;
        if (data2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogData");
            throw null;
        }
        Context context1 = requireContext();
        Intrinsics.checkNotNullExpressionValue(context1, "requireContext()");
        msgText.setText(DialogDataKt.getMessage(data2, context1));
        Intrinsics.checkNotNullExpressionValue(msgView, "view.findViewById<TextVi\u2026quireContext())\n        }");
        TextView msgText2 = (TextView) msgView;
        View negativeView = view.findViewById(R.id.btn_negative);
        Intrinsics.checkNotNullExpressionValue(negativeView, "view.findViewById<Button>(R.id.btn_negative)");
        // All three buttons are captured before the loop, because the loop picks among them by
        // type.
        negativeButton = (Button) negativeView;
        View neutralView = view.findViewById(R.id.btn_neutral);
        Intrinsics.checkNotNullExpressionValue(neutralView, "view.findViewById<Button>(R.id.btn_neutral)");
        neutralButton = (Button) neutralView;
        View positiveView = view.findViewById(R.id.btn_positive);
        Intrinsics.checkNotNullExpressionValue(positiveView, "view.findViewById<Button>(R.id.btn_positive)");
        positiveButton = (Button) positiveView;
        DialogData data3 = dialogData;
        if (data3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogData");
            throw null;
        }
        Dialog2.ButtonType[] buttons = data3.getButtons();
        // A null button array leaves every button as the layout declares it. Buttons not listed
        // are never touched here, so their visibility comes from the layout.
        if (buttons != null) {
            for (Dialog2.ButtonType buttonType : buttons) {
                Button button;
                // Example: data listing [NEGATIVE, POSITIVE] shows and wires btn_negative and then
                // btn_positive, and leaves btn_neutral alone. A type listed twice is configured
                // twice with the same text and a fresh listener.
                switch (buttonType) {
                    case POSITIVE:
                        button = positiveButton;
                        if (button == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("positiveButton");
                            throw null;
                        }
                        break;
                    case NEGATIVE:
                        button = negativeButton;
                        if (button == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("negativeButton");
                            throw null;
                        }
                        break;
                    case NEUTRAL:
                        button = neutralButton;
                        if (button == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("neutralButton");
                            throw null;
                        }
                        break;
                    default:
                        {
                            NoWhenBranchMatchedException unmatched = new NoWhenBranchMatchedException();
                            // The view-creation tracking call is made before throwing, so the
                            // tracker still records the view even when an unknown button type
                            // aborts the setup.
                            FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
                            throw unmatched;
                        }
                }
                // 0 is View.VISIBLE.
                button.setVisibility(0);
                DialogData data4 = dialogData;
                if (data4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogData");
                    throw null;
                }
                Context context2 = requireContext();
                Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
                button.setText(DialogDataKt.getButtonTitle(data4, context2, buttonType));
                // Each listener keeps both the fragment and the button type, so one click handler
                // class serves all three buttons.
                button.setOnClickListener(new DialogButtonClickListener(this, buttonType));
            }
        }
        // Tracking runs after all text and listeners are in place.
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, z);
    }

    public static final class Companion {
    }
}
