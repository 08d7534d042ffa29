package app.diagnose.ui;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.ListDropDownEditText;

import java.util.ArrayList;
import java.util.List;

import app.bean.SerialInfo;
import app.dialog.BaseDialog;
import diag.db.DatabaseManager;

/**
 * Stand-in for the AIT binding dialog. With canBind it binds one of this tablet's connector serial
 * numbers under a nickname and e-mail (request 38419); otherwise it binds an AIT account by user
 * name and password (request 38420). The server decides; the page shows its answer.
 */
public class AndroidCanvas extends BaseDialog {
    public final AitEquipmentFragment fragment;
    public final boolean canBind;
    public final List<String> selectItems = new ArrayList<>();
    public final ListDropDownEditText selectView;
    public final EditText nicknameEdit;
    public final EditText emailEdit;
    public final EditText userNameEdit;
    public final EditText passwordEdit;
    private final LinearLayout content;

    public AndroidCanvas(AitEquipmentFragment fragment, Context context, boolean canBind) {
        super(context);
        this.fragment = fragment;
        this.canBind = canBind;
        for (SerialInfo info : DatabaseManager.getInstance(context).session.serialNumberDao.loadAll()) {
            selectItems.add(info.serialNo);
        }
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        selectView = new ListDropDownEditText(context, null);
        selectView.setList(new ArrayList<>(selectItems));
        nicknameEdit = field(context, "Nickname", InputType.TYPE_CLASS_TEXT);
        emailEdit = field(context, "E-mail", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        userNameEdit = field(context, "User name", InputType.TYPE_CLASS_TEXT);
        passwordEdit = field(context, "Password", InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        if (canBind) {
            content.addView(selectView);
            content.addView(nicknameEdit);
            content.addView(emailEdit);
        } else {
            content.addView(userNameEdit);
            content.addView(passwordEdit);
        }
        setTitle(R.string.ait_binding_start_tip);
        setPositiveButton(R.string.common_confirm, true, this::submit);
    }

    private EditText field(Context context, String hint, int inputType) {
        EditText edit = new EditText(context);
        edit.setHint(hint);
        edit.setInputType(inputType);
        return edit;
    }

    @Override
    public View getView() {
        return content;
    }

    private void submit(View view) {
        if (canBind) {
            fragment.selectedItem = selectView.getText().toString();
            fragment.nickname = nicknameEdit.getText().toString();
            fragment.email = emailEdit.getText().toString();
            fragment.request(38419);
        } else {
            fragment.userName = userNameEdit.getText().toString();
            fragment.password = passwordEdit.getText().toString();
            fragment.request(38420);
        }
    }
}
