/*
 * Handles taps on the feedback history list. It marks the tapped record as read, opens its detail
 * screen, and one second later replays the feedback manager's cached result to every registered
 * photo callback. The record is looked up in the fragment's records list, so that list must stay
 * in step with the list view's positions. Every path, including an ignored double tap, ends by
 * reporting the tap to the analytics helper.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.setting.DiagLogHistoryDetailActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.menu.FeedbackManager;
import app.menu.PhotoLoadCallback;
import app.model2.FeedbackRecord;
import diag.db.DatabaseManager;

import java.util.Iterator;

public final class DiagLogHistoryClickListener implements AdapterView.OnItemClickListener {
    public final FeedbackHistoryFragment fragment;

    public DiagLogHistoryClickListener(FeedbackHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int positionImage, long j) {
        // A repeat tap on the same list within 2000 ms does nothing except get tracked.
        if (AppUtils.isFastDoubleClick(2000L, this.fragment.listView.getId())) {
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, positionImage);
            return;
        }
        // The list position is shifted down by one to index records, so position 1 reads the first
        // record.
        FeedbackRecord info = this.fragment.records.get(positionImage - 1);
        // The history table is only written when the read flag differs from the current state,
        // which skips records that are already up to date.
        if (info.getReaded() != info.getCurrentState()) {
            info.setReaded(info.getCurrentState());
            DatabaseManager.getInstance(this.fragment.mContext).session.historyDao.update(info);
        }
        Intent intent = new Intent(this.fragment.mContext, DiagLogHistoryDetailActivity.class);
        intent.putExtra("diagLogHistoryInfo", info);
        this.fragment.mContext.startActivity(intent);
        // Nothing is replayed when no listeners are registered or no result is cached.
        this.fragment.listView.postDelayed(new Runnable() {
            @Override
            public final void run() {
                FeedbackManager manager = FeedbackManager.getInstance(DiagLogHistoryClickListener.this.fragment.mContext);
                if (manager.listeners.size() > 0 && manager.result != null) {
                    Iterator it = manager.listeners.iterator();
                    while (it.hasNext()) {
                        ((PhotoLoadCallback) it.next()).onPhotosLoaded(manager.result);
                    }
                }
            }
        }, 1000);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, positionImage);
    }
}
