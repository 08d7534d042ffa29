package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.VinDropdownEditText;

import java.util.ArrayList;

import prefs.PreferenceStore;

/**
 * Stands in for the app's missing VIN entry dialog: a VIN field (VinDropdownEditText) whose
 * drop-down offers the recent VINs ("vin_list"), with an optional scan button. Confirm checks and
 * stores the VIN (VinConfirmListener) and hands it to the hook a subclass overrides; cancel, scan
 * and dismiss have hooks too.
 */
public class VinInputDialog extends BaseDialog {

    public static int MODE_FLAG;

    public final EditText vinEdit;
    public ArrayList<String> vinList = new ArrayList<>();
    public int inputType;
    public boolean canScan = true;
    public boolean cancelable = true;
    private final Button scanButton;

    public VinInputDialog(Context context, String title) {
        super(context);
        setTitle(title);
        String stored = PreferenceStore.getInstance(context).getString("vin_list", "");
        if (!TextUtils.isEmpty(stored)) {
            try {
                vinList = (ArrayList<String>) StringUtils.deserialize(stored);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        vinEdit = new VinDropdownEditText(context);
        vinEdit.setHint(R.string.vin_input);
        vinEdit.setSingleLine(true);
        scanButton = new Button(context);
        scanButton.setText(R.string.scan_code);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onScanClick();
            }
        });
        layout.addView(vinEdit);
        layout.addView(scanButton);
        contentView = layout;
        contentLayout.addView(layout);
        setPositiveButton(R.string.common_confirm, false, new VinConfirmListener(this));
        setNegativeButton(R.string.common_cancel, true, null);
        setNeutralButton(R.string.btn_clear, new ClearClickListener(this));
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                VinInputDialog.this.onDismiss();
            }
        });
    }

    public void setInputType(int type) {
        inputType = type;
    }

    public void setCancelText(int textId) {
        negativeButton.setText(textId);
    }

    public void showInput() {
        scanButton.setVisibility(canScan ? View.VISIBLE : View.GONE);
        setCancelable(cancelable);
        refresh();
        show();
    }

    public void showDialog() {
        showInput();
    }

    public void showDialog(int cancelTextId) {
        setCancelText(cancelTextId);
        showInput();
    }

    public void closeInput() {
        dismiss();
    }

    public void closeDialog() {
        dismiss();
    }

    public void clearInput() {
        vinEdit.setText("");
    }

    /* Offers the recent VINs again after the list changed. */
    public void refresh() {
        ((VinDropdownEditText) vinEdit).setItems(vinList);
    }

    /* A checked VIN: closes the dialog when autoDismiss is on, then goes to the hooks. */
    public void applyVin(String vin) {
        if (autoDismiss) {
            dismiss();
        }
        onVinInput(vin);
    }

    @Override
    public void onCancel(View view) {
        super.onCancel(view);
        onCancel();
    }

    /* Hooks: each name hands on to the next, so a subclass may override any of them. */
    public void onVinInput(String vin) {
        onVinEntered(vin);
    }

    public void onVinEntered(String vin) {
        onConfirm(vin);
    }

    public void onConfirm(String vin) {
        onInputConfirmed(vin);
    }

    public void onInputConfirmed(String vin) {
    }

    public void onCancel() {
        onCancelled();
    }

    public void onCancelled() {
        onCancelClicked();
    }

    public void onCancelClicked() {
    }

    public void onScanClick() {
    }

    public void onDismiss() {
        onDismissed();
    }

    public void onDismissed() {
    }
}
