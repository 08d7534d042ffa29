package com.renvenix.x431pro.activity.other.ui.view;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.cloud2.CloudFileViewModel;
import datatransfer.DataTransferFragment;

/** Data transfer screen: hosts DataTransferFragment, which reads the shared CloudFileViewModel from here. */
public class DataTransferActivity extends BaseActivity {
    public CloudFileViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(CloudFileViewModel.class);
        setContentView(R.layout.layout_common_fragment);
        if (savedInstanceState == null) {
            addFragment(DataTransferFragment.class.getName(), getIntent().getExtras());
        }
    }
}
