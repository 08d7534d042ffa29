/*
 * Builds the contact-details form shown inside a BaseDialog. The constructor inflates the layout,
 * looks up the five ClearEditText fields and prefills four of them from PreferenceStore keys. The
 * serial number field is filled from "serialNo" and disabled. getContentView hands the inflated
 * view to the base dialog, and the fields are public so callers can read what was typed; nothing
 * here writes values back to the store.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import prefs.PreferenceStore;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.ClearEditText;

/**
 * 云测ASTECH远程诊断联系方式。
 */
public final class CommonInfoDialog extends BaseDialog {

    public ClearEditText firstNameEdit;
    public ClearEditText lastNameEdit;
    public ClearEditText emailEdit;
    public ClearEditText phoneEdit;
    public ClearEditText serialNumberEdit;
    public View contentView;

    public CommonInfoDialog(Context context) {
        super(context);
        // Inflated with a null parent; the view is not attached here but returned later from
        // getContentView.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_input_common_info, null);
        firstNameEdit = (ClearEditText) contentView.findViewById(R.id.et_firt_name);
        lastNameEdit = (ClearEditText) contentView.findViewById(R.id.et_last_name);
        emailEdit = (ClearEditText) contentView.findViewById(R.id.et_email);
        phoneEdit = (ClearEditText) contentView.findViewById(R.id.et_phone);
        serialNumberEdit = (ClearEditText) contentView.findViewById(R.id.et_serial_number);
        TextView tvInfo = (TextView) contentView.findViewById(R.id.tv_info);
        // The tip is a format string whose argument is the mine_submit string resource.
        tvInfo.setText(this.context.getString(R.string.astech_remote_tip, this.context.getString(com.renvenix.location.R.string.mine_submit)));
        // Each of the four editable fields falls back to an empty string when its key has never
        // been stored.
        firstNameEdit.setText(PreferenceStore.getInstance(context).getString("asTech_FIRST_NAME_KEY", ""));
        lastNameEdit.setText(PreferenceStore.getInstance(context).getString("asTech_LAST_NAME_KEY", ""));
        emailEdit.setText(PreferenceStore.getInstance(context).getString("asTech_EMAIL_KEY", ""));
        phoneEdit.setText(PreferenceStore.getInstance(context).getString("asTech_PHONE_KEY", ""));
        // Disabled before it is filled, so the serial number is shown but cannot be edited.
        serialNumberEdit.setEnabled(false);
        serialNumberEdit.setText(PreferenceStore.getInstance(context).getString("serialNo"));
    }

    @Override
    public final View getContentView() {
        return contentView;
    }

}
