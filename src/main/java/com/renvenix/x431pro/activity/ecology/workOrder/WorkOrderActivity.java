package com.renvenix.x431pro.activity.ecology.workOrder;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * Ecology work orders of the store: the store's orders (WorkOrderListFragment), and an order's inspection items
 * checked and saved one by one (WorkOrderDetailFragment).
 */
public class WorkOrderActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitle(R.string.ecology_pick_up_order);
        if (savedInstanceState == null) {
            addFragment(WorkOrderListFragment.class.getName(), getIntent().getExtras());
        }
    }
}
