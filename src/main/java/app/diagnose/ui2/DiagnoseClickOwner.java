package app.diagnose.ui2;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;

/**
 * The version page's edit bar: "edit" (TargetClickListener) clears the choice and frees the list for another
 * version; "done" (OwnerClickListener) keeps the version chosen and locks the list again.
 */
public final class DiagnoseClickOwner {
    public final ArgumentFragment fragment;
    public final LinearLayout view;

    public DiagnoseClickOwner(ArgumentFragment fragment, Context context) {
        this.fragment = fragment;
        view = new LinearLayout(context);
        Button edit = new Button(context);
        edit.setText(R.string.edit);
        edit.setOnClickListener(new TargetClickListener(fragment));
        Button done = new Button(context);
        done.setText(R.string.version_edit_done);
        done.setOnClickListener(new OwnerClickListener(this));
        view.addView(edit);
        view.addView(done);
    }
}
