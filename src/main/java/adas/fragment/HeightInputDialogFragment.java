/*
 * Dialog fragment that asks for a height. The caller fills dialogData, and onViewCreated shows the
 * title and the buttons that dialogData lists, each wired to a HeightDialogClickListener. A text
 * watcher keeps the positive button enabled only while the field is non-empty. dialogData must be
 * set before the view is created, or the dialog closes itself at once. On every dismissal the
 * cancel listener from dialogData, if there is one, is run.
 */
package adas.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.device.callback.Dialog2;
import com.renvenix.x431pro.utils.HeightDialogClickListener;
import com.belvorix.adas.R;
import com.belvorix.adas.bean.DialogData;
import com.belvorix.adas.bean.DialogDataKt;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import kotlin.NoWhenBranchMatchedException;

// 高度输入
public final class HeightInputDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion();

    /**
     * Holds the title, button list and listeners. It is not saved in the instance state, so it is
     * null after the system recreates the fragment.
     */
    public DialogData dialogData;
    public EditText heightEditText;
    public Button negativeButton;
    public Button neutralButton;
    public Button positiveButton;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.adas_height_dialog, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recreated by the system (rotation, process restore): dialogData, which holds the
        // caller's listeners, is not kept, so the dialog closes.
        if (dialogData == null) {
            dismissAllowingStateLoss();
            return;
        }
        TextView titleText = view.findViewById(R.id.title);
        titleText.setText(DialogDataKt.getTitle(dialogData, requireContext()));

        EditText height = view.findViewById(R.id.height);
        // Only afterTextChanged matters: each edit re-evaluates the positive button.
        height.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmEnabled();
            }
        });
        heightEditText = height;

        negativeButton = view.findViewById(R.id.btn_negative);
        neutralButton = view.findViewById(R.id.btn_neutral);
        positiveButton = view.findViewById(R.id.btn_positive);
        Button v;
        // Each listed type shows its matching button, sets its label and attaches a click
        // listener. A null list leaves all three buttons as the layout defines them, and a
        // duplicate type rewires the same button again.
        Dialog2.ButtonType[] buttons = dialogData.getButtons();
        if (buttons != null) {
            for (Dialog2.ButtonType buttonType : buttons) {
                switch (buttonType) {
                    case POSITIVE:
                        v = positiveButton;
                        break;
                    case NEGATIVE:
                        v = negativeButton;
                        break;
                    case NEUTRAL:
                        v = neutralButton;
                        break;
                    default:
                        // Reached only for an unexpected enum value; the analytics view-created
                        // call is still made before the exception.
                        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
                        throw new NoWhenBranchMatchedException();
                }
                v.setVisibility(View.VISIBLE);
                v.setText(DialogDataKt.getButtonTitle(dialogData, requireContext(), buttonType));
                v.setOnClickListener(new HeightDialogClickListener(this, buttonType, 1));
            }
        }
        // Sets the starting state, because the watcher fires only on later edits; for example, an
        // empty field leaves the positive button disabled.
        updateConfirmEnabled();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void updateConfirmEnabled() {
        // Requires onViewCreated to have assigned both views. Any non-empty text enables confirm,
        // so "0" or a single space does; the content is not parsed as a number here.
        positiveButton.setEnabled(heightEditText.getText().toString().length() > 0);
    }

    @SuppressLint("MissingSuperCall")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Returns the default dialog unchanged; the content comes from onCreateView.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // 触发取消回调
        Dialog2.CancelListener value = dialogData != null ? dialogData.getOnCancelListener() : null;
        if (value != null) {
            value.onCancel();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This override and the pause, resume and visibility-hint overrides below only forward the
        // event to the analytics helper, after the default handling.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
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

    /**
     * Holds no members; instances are made only through this constructor.
     */
    public static final class Companion {
        public Companion() {
        }
    }
}
