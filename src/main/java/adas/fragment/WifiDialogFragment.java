/*
 * Shows a dialog asking for a Wi-Fi network name and password, driven by a DialogData that callers
 * must store in dialogData before the view is created. onViewCreated sets the title from that
 * data, pre-fills the SSID, binds the message views and the three buttons, and shows and wires
 * only the buttons the data lists. Each edit of either field calls updateValidation, which enables
 * the positive button and sets both hint messages from the current text. Dismissal is reported to
 * the data's cancel listener, and the lifecycle overrides forward events to the Sensors analytics
 * helper.
 */
package adas.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belvorix.adas.R;
import com.belvorix.adas.bean.DialogData;
import com.belvorix.adas.bean.DialogDataKt;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.callback.Dialog2;
import app.device.callback.DialogFactory;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import listener.ButtonOnClickListener;

public final class WifiDialogFragment extends DialogFragment {
    /**
     * Must be assigned before onViewCreated or onDismiss runs; both throw
     * UninitializedPropertyAccessException while it is null.
     */
    public DialogData dialogData;
    /**
     * These view fields are assigned during onViewCreated, and updateValidation reads them, so it
     * must not run before all of them are set.
     */
    public EditText ssidEditText;
    public TextView ssidMsgTextView;
    public EditText passwordEditText;
    public TextView passwordMsgTextView;
    public Button negativeButton;
    public Button neutralButton;
    public Button positiveButton;

    public static final Companion Companion = new Companion();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.adas_wifi_dialog, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View titleView = view.findViewById(R.id.title);
        TextView titleTextView = (TextView) titleView;
        DialogData dialogData = this.dialogData;
        if (dialogData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogData");
            throw null;
        }
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The title text comes from the DialogData, resolved against the fragment's context.
        titleTextView.setText(DialogDataKt.getTitle(dialogData, context));
        Intrinsics.checkNotNullExpressionValue(titleView, "view.findViewById<TextVi\u2026quireContext())\n        }");

        View ssidView = view.findViewById(R.id.ssid);
        TextView ssidTextView = (EditText) ssidView;
        DialogData ssidDialogData = this.dialogData;
        if (ssidDialogData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogData");
            throw null;
        }
        // Only Wi-Fi callback data pre-fills the SSID. Any other data, or a null SSID, leaves the
        // field empty.
        Dialog2.DialogParams data = ssidDialogData.getData();
        DialogFactory.WifiConnectCallback ssidParams;
        if (data instanceof DialogFactory.WifiConnectCallback) {
            ssidParams = (DialogFactory.WifiConnectCallback) data;
        } else {
            ssidParams = null;
        }
        String ssid;
        if (ssidParams != null) {
            ssid = ssidParams.defaultSsid();
        } else {
            ssid = null;
        }
        if (ssid == null) {
            ssid = "";
        }
        ssidTextView.setText(ssid);
        // The watcher is attached after setText, so the pre-filled SSID does not call
        // updateValidation while the button and message fields are still unset, which would throw.
        ssidTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                WifiDialogFragment fragment = WifiDialogFragment.this;
                Companion companion = WifiDialogFragment.Companion;
                fragment.updateValidation();
            }
        });
        Intrinsics.checkNotNullExpressionValue(ssidView, "view.findViewById<EditTe\u2026)\n            }\n        }");
        this.ssidEditText = (EditText) ssidView;

        View ssidMsgView = view.findViewById(R.id.ssid_msg);
        Intrinsics.checkNotNullExpressionValue(ssidMsgView, "view.findViewById<TextView>(R.id.ssid_msg)");
        this.ssidMsgTextView = (TextView) ssidMsgView;

        View passwordView = view.findViewById(R.id.password);
        TextView passwordTextView = (EditText) passwordView;
        Intrinsics.checkNotNullExpressionValue(passwordTextView, "onViewCreated$lambda$4");
        // The password field keeps its layout text and gets the same kind of watcher, so every
        // edit re-validates.
        passwordTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                WifiDialogFragment fragment = WifiDialogFragment.this;
                Companion companion = WifiDialogFragment.Companion;
                fragment.updateValidation();
            }
        });
        Intrinsics.checkNotNullExpressionValue(passwordView, "view.findViewById<EditTe\u2026)\n            }\n        }");
        this.passwordEditText = (EditText) passwordView;

        View passwordMsgView = view.findViewById(R.id.password_msg);
        Intrinsics.checkNotNullExpressionValue(passwordMsgView, "view.findViewById<TextView>(R.id.password_msg)");
        this.passwordMsgTextView = (TextView) passwordMsgView;
        View negativeView = view.findViewById(R.id.btn_negative);
        Intrinsics.checkNotNullExpressionValue(negativeView, "view.findViewById<Button>(R.id.btn_negative)");
        this.negativeButton = (Button) negativeView;
        View neutralView = view.findViewById(R.id.btn_neutral);
        Intrinsics.checkNotNullExpressionValue(neutralView, "view.findViewById<Button>(R.id.btn_neutral)");
        this.neutralButton = (Button) neutralView;
        View positiveView = view.findViewById(R.id.btn_positive);
        Intrinsics.checkNotNullExpressionValue(positiveView, "view.findViewById<Button>(R.id.btn_positive)");
        this.positiveButton = (Button) positiveView;

        DialogData buttonsDialogData = this.dialogData;
        if (buttonsDialogData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogData");
            throw null;
        }
        // A null button list leaves all three buttons as the layout has them; only the listed
        // types are made visible and wired here.
        Dialog2.ButtonType[] buttons = buttonsDialogData.getButtons();
        if (buttons != null) {
            for (Dialog2.ButtonType buttonType : buttons) {
                Button button;
                switch (buttonType) {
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
                    // An unmatched type still reports the view to the analytics helper, then
                    // throws NoWhenBranchMatchedException.
                    default: {
                        NoWhenBranchMatchedException exception = new NoWhenBranchMatchedException();
                        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
                        throw exception;
                    }
                }

                // 0 is View.VISIBLE.
                button.setVisibility(0);
                DialogData titleDialogData = this.dialogData;
                if (titleDialogData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogData");
                    throw null;
                }

                Context buttonContext = requireContext();
                Intrinsics.checkNotNullExpressionValue(buttonContext, "requireContext()");
                // Each button's text comes from the DialogData for its type, and its clicks go to
                // a ButtonOnClickListener holding this fragment and that type.
                button.setText(DialogDataKt.getButtonTitle(titleDialogData, buttonContext, buttonType));
                button.setOnClickListener(new ButtonOnClickListener(this, buttonType, 2));
            }
        }

        // Runs once after every view field is set, so the first button and hint state matches the
        // pre-filled SSID. For example, a pre-filled SSID clears the SSID hint, but the positive
        // button stays disabled until the password has 8 characters.
        updateValidation();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the default dialog unchanged; its content comes from onCreateView.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");
        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        DialogData dialogData = this.dialogData;
        if (dialogData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogData");
            throw null;
        }
        Dialog2.CancelListener onCancelListener = dialogData.getOnCancelListener();
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    /**
     * This and the next three overrides call the superclass first, then report the event to
     * FragmentTrackHelper.
     */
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

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    // Enables the positive button only for a non-empty SSID and a password of at least 8 characters
    public final void updateValidation() {
        View positiveButton = this.positiveButton;
        if (positiveButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("positiveButton");
            throw null;
        }
        EditText ssidEditText = this.ssidEditText;
        if (ssidEditText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ssidEditText");
            throw null;
        }
        boolean enabled;
        // Example: SSID "Home" with password "abc12345" (8 characters) enables the button;
        // "abc1234" (7) or an empty SSID leaves it disabled. Lengths count the raw text, with no
        // trimming.
        if (ssidEditText.getText().toString().length() > 0) {
            EditText passwordEditText = this.passwordEditText;
            if (passwordEditText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("passwordEditText");
                throw null;
            }
            enabled = passwordEditText.getText().toString().length() >= 8;
        } else {
            enabled = false;
        }
        positiveButton.setEnabled(enabled);

        EditText ssidText = this.ssidEditText;
        if (ssidText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ssidEditText");
            throw null;
        }
        // Each message view shows its hint resource only while its own rule fails and is cleared
        // otherwise, independently of the other field.
        boolean hasSsid = ssidText.getText().toString().length() > 0;
        TextView ssidMsgTextView = this.ssidMsgTextView;
        if (hasSsid) {
            if (ssidMsgTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ssidMsgTextView");
                throw null;
            }
            ssidMsgTextView.setText("");
        } else {
            if (ssidMsgTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ssidMsgTextView");
                throw null;
            }
            ssidMsgTextView.setText(R.string.adas_network_name_hint);
        }

        EditText passwordText = this.passwordEditText;
        if (passwordText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("passwordEditText");
            throw null;
        }
        if (passwordText.getText().toString().length() >= 8) {
            TextView passwordMsgTextView = this.passwordMsgTextView;
            if (passwordMsgTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("passwordMsgTextView");
                throw null;
            }
            passwordMsgTextView.setText("");
        } else {
            TextView passwordMsgTextView = this.passwordMsgTextView;
            if (passwordMsgTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("passwordMsgTextView");
                throw null;
            }
            passwordMsgTextView.setText(R.string.adas_network_password_hint);
        }
    }

    /**
     * Holds no state or methods.
     */
    public static final class Companion {

    }
}
