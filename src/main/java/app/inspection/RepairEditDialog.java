package app.inspection;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;

import app.dialog.BaseDialog;

/**
 * Shows a record's fault description, replaced fittings and solution; in edit mode (2) they can
 * be changed and saved through onSave.
 */
public abstract class RepairEditDialog extends BaseDialog {
    public static final int MODE_EDIT = 2;

    public final ElectronicInfo info;
    public final EditText descriptionEdit;
    public final EditText fittingEdit;
    public final EditText solutionEdit;
    private final LinearLayout form;

    public RepairEditDialog(Context context, ElectronicInfo info) {
        super(context);
        this.info = info;
        form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        descriptionEdit = addField(context, "故障描述", info.getmDescription());
        fittingEdit = addField(context, "更换配件", info.getmFillting());
        solutionEdit = addField(context, "解决方案", info.getmSolution());
        setTitle(R.string.ai_repair);
    }

    private EditText addField(Context context, String hint, String text) {
        EditText edit = new EditText(context);
        edit.setHint(hint);
        edit.setText(text);
        form.addView(edit, new LinearLayout.LayoutParams(-1, -2));
        return edit;
    }

    @Override
    public View createContentView() {
        return form;
    }

    /** Mode 2 makes the fields editable with a save button; any other mode only shows them. */
    public void setMode(int mode) {
        boolean editable = mode == MODE_EDIT;
        descriptionEdit.setEnabled(editable);
        fittingEdit.setEnabled(editable);
        solutionEdit.setEnabled(editable);
        if (editable) {
            setPositiveButton(R.string.profile_btn_save, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSave(descriptionEdit.getText().toString(), fittingEdit.getText().toString(), solutionEdit.getText().toString());
                }
            });
        }
    }

    public abstract void onSave(String description, String fitting, String solution);
}
