package app.diagnose.ui;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * A page that shares a file, told of the outcome by ShareCallback, which closes its loading
 * dialog and toasts the result while the page is attached. No first-commit file shows such a page
 * or opens one (the report page shares through app.diagnose.ui2.ReportShareCallback).
 */
public abstract class ShareFragment extends BaseFragment {
}
