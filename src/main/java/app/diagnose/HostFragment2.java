package app.diagnose;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * The report page whose upload ReportUploadCallback answers (the session then ends with the report's address, or
 * none); hostFlag says how it was hosted. No first-commit file opens it or shows more of it.
 */
public class HostFragment2 extends BaseFragment {
    public static int hostFlag;
}
