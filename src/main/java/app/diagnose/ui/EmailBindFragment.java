package app.diagnose.ui;

import android.widget.EditText;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * The e-mail binding page's e-mail field: its Done key (EmailBindEditorListener) sends request 2107,
 * the verification e-mail, for a well-formed address. EmailEditFragment is the page.
 */
public abstract class EmailBindFragment extends BaseFragment {
    public EditText emailInput;
}
