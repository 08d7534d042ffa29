package app.diagnose;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

import com.renvenix.x431.diag.R;

/**
 * The health check's confirm prompt: its text and a confirm button (ConfirmClickListener), which closes the prompt
 * and opens the health check's diagnose page "2" on content (its address) once the network and sign-in check
 * passes. No first-commit file opens it.
 */
public class ConfirmFragment extends DialogFragment {
    public static final int requestCode = 2;
    /** The address the diagnose page opens on ("content" argument). */
    public String content;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        content = getArguments() == null ? "" : getArguments().getString("content", "");
        AppCompatDialog dialog = new AppCompatDialog(requireContext());
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(requireContext());
        message.setText(getArguments() == null ? "" : getArguments().getString("message", ""));
        layout.addView(message);
        Button confirm = new Button(requireContext());
        confirm.setText(R.string.btn_confirm);
        confirm.setOnClickListener(new ConfirmClickListener(this));
        layout.addView(confirm);
        dialog.setContentView(layout);
        return dialog;
    }

    public void hideDialog() {
        dismissAllowingStateLoss();
    }
}
