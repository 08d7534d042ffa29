package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvenix.x431.diag.R;

import app.dialog.BaseDialog;

// Stand-in for the upgrade centre's type-tips dialog: shows the legend of the software type marks.
// UpgradeTypeTipsClickListener opens it; no first-commit file shows its content beyond its layout's name.
public final class TipsDialog extends BaseDialog {

    public TipsDialog(Context context) {
        super(context);
        setTitle(R.string.tab_menu_upgrade);
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_upgrade_type_tips, null);
    }
}
