/*
 * Looks up report history for a query string and passes the result to a HistoryCallback.
 * loadHistory stores the query and callback in fields, then starts request 10029. doInBackground
 * reads those fields to fetch the report list. onSuccess or onFailure then closes the loading
 * dialog and calls the callback. loadHistory must therefore run before any load so that both
 * fields are set.
 */
package report.upload;

import android.content.Context;

import app.api.AitApi;
import app.dialog.LoadingDialog;
import app.http.RequestException;
import app.net.BaseCallbackManager;
import app.meltetia.RepairRecord;
import app.meltetia.RepairRecordResponse;
import app.meltetia.SystemItem;
import app.util2.CoreUtils;

import com.renvenix.x431pro.utils.NetworkUtils;

import java.util.List;

public final class HistoryQuery extends BaseCallbackManager {
	public Context context;
	public String query = "";
	public HistoryQuery.HistoryCallback history_callback;

	public HistoryQuery(Context context) {
		super(context);
		this.context = context;
	}

	public final void loadHistory(String query, HistoryQuery.HistoryCallback callback) {
		this.query = query;
		history_callback = callback;
		if (NetworkUtils.isNetworkAvailable(context)) {
			LoadingDialog.showLoadingCancelable(context, true);
			// Request code 10029 selects the matching branch in doInBackground, onSuccess and
			// onFailure; any other code returns null and never reaches the callback.
			load(10029, true);
		} else
			history_callback.onHistoryFailed(-1);
	}

	@Override
	public Object doInBackground(int requestCode) throws RequestException {
		switch (requestCode) {
		case 10029:
			return (new AitApi(context)).getReportList(query, "", "", "", 1, 1);
		default:
			return null;
		}
	}

	@Override
	public void onFailure(int requestCode, int status, Object result) {
		if (requestCode == 10029) {
			LoadingDialog.dismissLoading(context);
			CoreUtils.logErrorTag("devtag", "查询历史记录异常");
			history_callback.onHistoryFailed(0);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (requestCode == 10029) {
			LoadingDialog.dismissLoading(context);
			RepairRecordResponse response = (RepairRecordResponse) result;
			// History counts as found only when both the record list and the system list are
			// non-empty; for example, three records with an empty system list still end in
			// onHistoryFailed(0).
			if (response != null && response.getData() != null && response.getData().size() > 0 && response.getSystem_list() != null) {
				List<RepairRecord> records = response.getData();
				List<SystemItem> systems = response.getSystem_list();
				if (records != null && records.size() > 0 && systems != null && systems.size() > 0) {
					CoreUtils.logInfo("devtag", "查询历史记录正常，历史诊断进入");
					HistoryQuery.HistoryCallback callback = history_callback;
					RepairRecord firstRecord = records.get(0);
					// Only the system list goes to the caller; the records are not passed on.
					callback.onHistoryLoaded(systems);
					return;
				}
			}

			CoreUtils.logErrorTag("devtag", "当前没有历史记录");
			history_callback.onHistoryFailed(0);
		}
	}

	/**
	 * onHistoryFailed receives -1 when the network is unavailable and 0 when the request fails or
	 * returns no usable history.
	 */
	public interface HistoryCallback {
		void onHistoryLoaded(List systems);

		void onHistoryFailed(int errorCode);
	}
}
