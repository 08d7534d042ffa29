package com.renvenix.x431pro.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.home.FaqListener;
import app.home.PrimaryToggleListener;
import app.home.ProductManualListener;
import app.home.SecondaryToggleListener;
import app.home.TestableModelsListener;
import app.home.ToolsOpenListener;
import app.home.VideoHelpListener;

/**
 * The comprehensive "other" page: product manual, FAQ, testable models, the two databases, the
 * tools and the operation videos, one row each.
 */
public class OtherComprehensiveActivity extends BaseActivity {
    public OtherComprehensiveActivity currentActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        setContentView(R.layout.other_container);
        setTitle(com.zenmeno.core.R.string.other);
        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        container.setOrientation(LinearLayout.VERTICAL);
        addRow(container, R.string.product_manual, new ProductManualListener(this));
        addRow(container, R.string.help_common_question_answer, new FaqListener(this));
        addRow(container, R.string.test_car_model, new TestableModelsListener(this));
        addRow(container, R.string.launch_repair_infomation, new PrimaryToggleListener(this));
        addRow(container, R.string.database_query_and_renewal, new SecondaryToggleListener(this));
        addRow(container, R.string.home_tool_text, new ToolsOpenListener(this));
        addRow(container, R.string.trainingvideos, new VideoHelpListener(this));
    }

    public final void addRow(LinearLayout container, int titleRes, View.OnClickListener listener) {
        TextView row = new TextView(this);
        row.setText(titleRes);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(listener);
        container.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
