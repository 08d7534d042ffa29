package app.diagnose.ui2;

import android.view.View;

/** Stand-in for the remote report's send button: hands the report address to the remote requester. */
public final class SendReportClickListener implements View.OnClickListener {
    public final ReportShowFragment fragment;

    public SendReportClickListener(ReportShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.sendReportUrl(fragment.remoteReportUrl);
    }
}
