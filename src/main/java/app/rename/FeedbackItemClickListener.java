/*
 * Forwards taps on feedback list rows to the host's presenter, skipping the presenter whenever
 * StringUtils.isRepeatedCall(700L, 41217) returns true; every tap is tracked either way.
 */
package app.rename;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import com.renvenix.x431pro.utils.StringUtils;

public final class FeedbackItemClickListener implements AdapterView.OnItemClickListener {
   public final FeedbackListFragment host;

   @Override
   @SensorsDataInstrumented
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if (StringUtils.isRepeatedCall(700L, 41217)) {
         SensorsDataAutoTrackHelper.trackListView(parent, view, position);
      } else {
         // The presenter receives the position minus one, so row 1 becomes index 0.
         this.host.presenter.onItemClicked(position - 1);
         SensorsDataAutoTrackHelper.trackListView(parent, view, position);
      }

   }

   public FeedbackItemClickListener(FeedbackListFragment host) {
      this.host = host;
   }
}
