package app.diagnose.ui;

import android.widget.EditText;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * A page that submits the text typed in its content field: SubmitClickListener keeps the text in
 * content and, when it is not empty, sends request 30004. No first-commit file shows such a page,
 * what the request sends, or opens one.
 */
public abstract class SubmitContentFragment extends BaseFragment {
    public String content;
    public EditText contentEdit;
}
