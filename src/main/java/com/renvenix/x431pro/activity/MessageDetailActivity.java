/*
 * Shows a message detail screen: the launching intent's extras go to MessageDetailFragment as its
 * arguments.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;
import app.diagnose.ui.MessageDetailFragment;

public class MessageDetailActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		Bundle bundle = getIntent().getExtras();
		replaceFragment(MessageDetailFragment.class.getName(), bundle, false);
		// With the empty default, a missing or empty title leaves the current title as it is.
		String title = bundle.getString("title","");
		if (!StringUtils.isEmpty(title)) {
			setTitle(title);
		}
	}
}
