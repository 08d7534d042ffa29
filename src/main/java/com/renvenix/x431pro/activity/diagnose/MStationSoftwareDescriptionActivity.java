/*
 * Shows a software description page whose extra details expand and collapse when the detail area
 * is tapped. The label text doubles as the toggle state.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MStationSoftwareDescriptionActivity extends BaseActivity {
    public LinearLayout detailArea, moreArea;
    public TextView detailAreaText;
    public ImageView detailAreaIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitle(R.string.software_description, R.layout.software_description_activity);

        detailArea = findViewById(R.id.detail_area);
        moreArea = findViewById(R.id.more_area);

        detailAreaText = findViewById(R.id.detail_area_text);
        detailAreaIcon = findViewById(R.id.detail_area_icon);

        detailArea.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The current label decides the action. If it reads detail_show, the details
                // expand, otherwise they collapse. Whatever text the layout starts with therefore
                // sets what the first tap does.
                if (detailAreaText.getText().toString().equals(getString(R.string.detail_show))) {
                    // Expanding shows moreArea, changes the label to put_away and flips the icon
                    // to point up. The else branch restores all three.
                    moreArea.setVisibility(View.VISIBLE);
                    detailAreaText.setText(R.string.put_away);
                    detailAreaIcon.setBackgroundResource(R.drawable.info_more_up);
                } else {
                    moreArea.setVisibility(View.GONE);
                    detailAreaText.setText(R.string.detail_show);
                    detailAreaIcon.setBackgroundResource(R.drawable.info_more_down);
                }

                // The tap is reported to the analytics helper after the toggle, whichever branch
                // ran.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
