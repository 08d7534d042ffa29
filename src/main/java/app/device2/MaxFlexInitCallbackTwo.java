/*
 * Adds one to ReportFragment.maxFlexDoneCount under the ReportFragment class lock for each result
 * reported. The call that brings the count to maxFlexTotalCount marks INIT_MAXFLEX_ONLIECFG_END as
 * true and posts event 39321. The arguments and result object do not affect the count.
 */
package app.device2;

import common.EventBus;
import app.download.RenteBexResult;
import prefs.PreferenceStore;
import net.renvotor.ApiResponse;
import net.renvotor.ResultCallback;

public final class MaxFlexInitCallbackTwo implements ResultCallback {
    public final ReportFragment.Owner owner;

    public MaxFlexInitCallbackTwo(ReportFragment.Owner owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int mode, int id, int percent, String message, Object object) {
        RenteBexResult renteBexResult = (RenteBexResult) object;
        Integer doneCount;
        synchronized (ReportFragment.class) {
            // Shares its counter with MaxFlexInitCallbackOne. Because the check is for equality,
            // only the call that reaches the total exactly triggers the save and the event.
            doneCount = ReportFragment.maxFlexDoneCount = ReportFragment.maxFlexDoneCount.intValue() + 1;
        }
        if (doneCount.intValue() == ReportFragment.maxFlexTotalCount) {
            // 初始化Maxflex下位机配置文件成功
            PreferenceStore.getInstance(this.owner.context).putBoolean("INIT_MAXFLEX_ONLIECFG_END", true);
            EventBus.of(ApiResponse.class).post(39321);
        }
    }
}
