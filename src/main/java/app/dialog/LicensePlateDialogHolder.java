package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceStore;

/**
 * Plate number input dialog. Keeps the saved plates ("plate_list", most recent first); the
 * buttons' listeners save or cancel and then close it.
 */
public abstract class LicensePlateDialogHolder extends BaseDialog {
    public final EditText plateInput;
    public List<String> plateList = new ArrayList<>();

    public LicensePlateDialogHolder(Context context, String title) {
        super(context);
        plateInput = new EditText(context);
        plateInput.setSingleLine(true);
        String saved = PreferenceStore.getInstance(context).getString("plate_list");
        if (!TextUtils.isEmpty(saved)) {
            try {
                plateList = new ArrayList<>(StringUtils.parseList(saved));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!plateList.isEmpty()) {
            plateInput.setText(plateList.get(0));
        }
        setTitleText(title);
    }

    @Override
    public View getView() {
        return plateInput;
    }

    public abstract void onPlateSaved(String plateNumber);

    public abstract void onCancel();
}
