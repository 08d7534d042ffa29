/*
 * On each click, copies the edit text into host.content and sends request 30004 with a loading
 * indicator when it is non-empty; otherwise shows a short toast.
 */
package app.diagnose.ui;

import android.view.View;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.dialog.LoadingDialog;

public final class SubmitClickListener implements View.OnClickListener {

  public final SubmitContentFragment host;

  public SubmitClickListener(SubmitContentFragment host) {
    this.host = host;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Overwritten even when empty, so the fragment always holds the latest text.
    host.content = host.contentEdit.getText().toString();
    if (!StringUtils.isEmpty(host.content)) {
      LoadingDialog.showLoading(host.mContext);
      host.request(30004);
    } else {
      // The toast is skipped when the fragment has no context.
      if (host.mContext != null) {
        NToast.shortToast(host.mContext, R.string.content_can_not_null);
      }
    }
    // Tracked on every click, whichever branch ran.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
