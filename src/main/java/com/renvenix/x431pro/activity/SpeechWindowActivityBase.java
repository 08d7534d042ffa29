/*
 * Provides row counts for a home grid based on device model and multi-window split, refreshes the
 * layout when the window changes, and handles speech navigation. For speech, it clicks the first
 * grid item whose title contains the spoken text and returns a short string marking whether
 * anything matched.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import app.device2.DeviceModelUtils;
import app.util2.CoreUtils;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.HomePageItem;

import java.util.List;

public abstract class SpeechWindowActivityBase extends HomeGridFragment {
    @Override
    public int[] getRowLayoutCounts() {
        // Compact-grid models take priority over multi-window and get {2, 7, 4, 3} whatever the
        // window percent is.
        if (DeviceModelUtils.isCompactGridModel()) {
            return new int[]{2, 7, 4, 3};
        }
        if (AppUtils.isMultiWindowEnabled()) {
            // Only 33, 50, 67 and 100 are matched. For example, 50 gives {3, 3, 5, 4}, while a
            // value like 40 falls through to the default {3, 5, 5, 3}, the same array as 100.
            int i = this.windowPercent;
            if (i == 33) {
                return new int[]{3, 2, 5, 4};
            } else if (i == 50) {
                return new int[]{3, 3, 5, 4};
            } else if (i == 67) {
                return new int[]{3, 4, 5, 4};
            } else if (i == 100) {
                return new int[]{3, 5, 5, 3};
            }
        }
        return new int[]{3, 5, 5, 3};
    }

    @Override
    public final void onMultiWindowChange(int i, int i2) {
        super.onMultiWindowChange(i, i2);
        refreshLayout();
    }

    @Override
    public String speechGotoModel(String str) {
        List<HomePageItem> list = this.items;
        if (list != null && list.size() > 0) {
            for (HomePageItem homePageItem : this.items) {
                CoreUtils.logInfo("devtag", android.os.StringBuilderHelper.newBuilder("text:").append(homePageItem.titleView.getText().toString()).toString());
                // The match is a case-insensitive substring test after upper-casing both sides, so
                // "diag" matches a title "Diagnosis". Because the first match wins, item order
                // decides between overlapping titles.
                if (homePageItem.titleView.getText().toString().toUpperCase().contains(str.toUpperCase())) {
                    View.OnClickListener listener = homePageItem.clickListener;
                    View view = homePageItem.itemView;
                    // Falls back to iconView when the item has no itemView, so the listener still
                    // receives a view.
                    if (view == null) {
                        view = homePageItem.iconView;
                    }
                    listener.onClick(view);
                    // A match returns an empty string. No match, or a null or empty item list,
                    // returns a two-space string.
                    return "";
                }
            }
            return "  ";
        }
        return "  ";
    }
}
