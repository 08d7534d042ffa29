package app.diagnose.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import battery.report.MeasureItemInfo;

/**
 * The measured items of a battery pack report, as SortAndNotifyTask copies and sorts them for
 * showing: the items by total measuring time and by average, the extra and the detail items. No
 * first-commit file creates it or shows the report it fills.
 */
public final class Eu13WifiController {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public List<MeasureItemInfo> spacingItems;
    public List<MeasureItemInfo> averageItems;
    public List<MeasureItemInfo> extraItems;
    public List<MeasureItemInfo> detailItems;
    public List<MeasureItemInfo> sortedSpacingItems;
    public List<MeasureItemInfo> sortedAverageItems;
    public List<MeasureItemInfo> extraItemsCopy;
    public List<MeasureItemInfo> detailItemsCopy;
}
