// Stand-in for the SensorsData SDK click auto-track hooks: records nothing.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
    }

    public static void trackRadioGroup(RadioGroup group, int checkedId) {
    }

    public static void trackDialog(DialogInterface dialog, int which) {
    }

    public static void trackExpandableListViewOnGroupClick(ExpandableListView parent, View view, int groupPosition) {
    }

    public static void trackExpandableListViewOnChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition) {
    }

    public static void trackDrawerOpened(View drawerView) {
    }

    public static void trackDrawerClosed(View drawerView) {
    }
}
