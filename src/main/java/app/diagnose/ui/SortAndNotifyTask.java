/*
 * Stores ListUtils.copyList results for the controller's four item lists in its sorted and copy
 * fields. It then sorts the spacing and average results largest first and reports completion
 * through the controller's handler. The fields are set before the callback is posted, so code in
 * the callback sees them.
 */
package app.diagnose.ui;

import callback.ResultCallback;
import listutil.ListUtils;
import battery.report.MeasureItemInfo;

import java.util.Collections;
import java.util.Comparator;

public final class SortAndNotifyTask implements Runnable {

	public final Eu13WifiController task;
	public final ResultCallback callback;

	public SortAndNotifyTask(Eu13WifiController eu13WifiController, ResultCallback valueCallback) {
		task = eu13WifiController;
		callback = valueCallback;
	}

	@Override
	public void run() {
		task.sortedSpacingItems = ListUtils.copyList(task.spacingItems);
		task.sortedAverageItems = ListUtils.copyList(task.averageItems);
		task.extraItemsCopy = ListUtils.copyList(task.extraItems);
		task.detailItemsCopy = ListUtils.copyList(task.detailItems);
		Collections.sort(task.sortedSpacingItems, new TotalSpacingComparator());
		Collections.sort(task.sortedAverageItems, new AverageComparator());
		// Posting to the handler runs the callback on that handler's thread rather than on the
		// thread running this task; the -1 code and null value carry no data.
		task.handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(-1, null);
			}
		});
	}

	// Orders items by total spacing, largest first
	private static final class TotalSpacingComparator implements Comparator {
		@Override
		public int compare(Object obj1, Object obj2) {
			MeasureItemInfo lhs = (MeasureItemInfo) obj1;
			MeasureItemInfo rhs = (MeasureItemInfo) obj2;
			// Equal values, and pairs where either value is NaN, fall through to 0.
			if (lhs.getTotal_spacing_f() < rhs.getTotal_spacing_f()) {
				return 1;
			}
			if (lhs.getTotal_spacing_f() > rhs.getTotal_spacing_f()) {
				return -1;
			}
			return 0;
		}
	}

	// Orders items by average, largest first
	private static final class AverageComparator implements Comparator {
		@Override
		public int compare(Object obj1, Object obj2) {
			MeasureItemInfo lhs = (MeasureItemInfo) obj1;
			MeasureItemInfo rhs = (MeasureItemInfo) obj2;
			if (lhs.getAverageFloat() < rhs.getAverageFloat()) {
				return 1;
			}
			if (lhs.getAverageFloat() > rhs.getAverageFloat()) {
				return -1;
			}
			return 0;
		}
	}
}
