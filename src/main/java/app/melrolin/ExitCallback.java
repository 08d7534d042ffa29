/*
 * Exit-dialog handler for DiagnoseReportWebFragment: confirming finishes the fragment's activity,
 * while cancelling does nothing and leaves the report page open.
 */
package app.melrolin;

import app.web.BaseWebFragment;

public final class ExitCallback implements BaseWebFragment.ExitHandler {
    public final DiagnoseReportWebFragment fragment;

    @Override // app.web.BaseWebFragment.ExitHandler
    public final void onConfirmExit() {
        this.fragment.getActivity().finish();
    }

    @Override // app.web.BaseWebFragment.ExitHandler
    public final void onCancel() {
    }

    public ExitCallback(DiagnoseReportWebFragment diagnoseReportWebFragment) {
        this.fragment = diagnoseReportWebFragment;
    }
}
