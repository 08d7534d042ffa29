/*
 * Lets the user pick a default module and a default diagnose content item, each from a group of
 * three check images that act as a radio set. The choices are stored in PreferenceStore under
 * "default_module" and "default_diag_content_item". onCreateFragmentView binds the six images and
 * calls updateCheckBoxes once per group with the stored value. Each click redraws its group and
 * writes the new value, so the drawn state and the stored state change together.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;
import app.diagnose.ui.PageTracker;

public class DefaultPageFragment extends BaseFragment implements View.OnClickListener{
	public ImageView diagnoseCheck;
	public ImageView managementCheck;
	public ImageView applicationsCheck;
	
	public ImageView newSessionCheck;
	public ImageView maintenanceResetCheck;
	public ImageView previousSessionsCheck;
	
	@Override
	public final View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup parent, Bundle bundle) {
		View view = inflater.inflate(R.layout.fragment_default_page,
				parent, false);

		diagnoseCheck = (ImageView) view.findViewById(R.id.diagnose_check);
		diagnoseCheck.setOnClickListener(this);
		managementCheck = (ImageView) view.findViewById(R.id.management_check);
		managementCheck.setOnClickListener(this);
		
		applicationsCheck = (ImageView) view.findViewById(R.id.applications_check);
		applicationsCheck.setOnClickListener(this);
		
		newSessionCheck = (ImageView) view.findViewById(R.id.new_session_check);
		newSessionCheck.setOnClickListener(this);
		
		maintenanceResetCheck = (ImageView) view.findViewById(R.id.maintenance_reset_check);
		maintenanceResetCheck.setOnClickListener(this);
		
		previousSessionsCheck = (ImageView) view.findViewById(R.id.pervious_sessions_check);
		previousSessionsCheck.setOnClickListener(this);
		
		// With nothing stored, the module defaults to 1, so diagnose starts checked, and the
		// content item defaults to 0, so new session starts checked.
		updateCheckBoxes(PreferenceStore.getInstance(getActivity()).getInt("default_module",
				1), true);
		updateCheckBoxes(PreferenceStore.getInstance(getActivity()).getInt("default_diag_content_item",
				0), false);
		return view;
	}
	
	/**
	 * Draws one group: isModuleId selects the module images, otherwise the content images, and id
	 * selects which image gets the checked drawable while the other two get the normal one. Module
	 * ids map 0 to management, 1 to diagnose and 2 to applications. Content ids map 0 to new
	 * session, 1 to maintenance reset and 2 to previous sessions. Any other id leaves the images
	 * as the layout drew them.
	 */
	public final void updateCheckBoxes(int id, boolean isModuleId){
		switch (id) {
		case 0:
			if(isModuleId){
				diagnoseCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
				// The checked drawable is resolved from a theme attribute on each call, while the
				// unchecked state uses a fixed drawable.
				managementCheck.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.matco_check_box_checked));
				applicationsCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
			}else{
				newSessionCheck.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.matco_check_box_checked));
				maintenanceResetCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
				previousSessionsCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
			}
			break;
		case 1:
			if(isModuleId){
				diagnoseCheck.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.matco_check_box_checked));
				managementCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
				applicationsCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
			}else{
				newSessionCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
				maintenanceResetCheck.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.matco_check_box_checked));
				previousSessionsCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
			}
			break;
		case 2:
			if(isModuleId){
				diagnoseCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
				managementCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
				applicationsCheck.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.matco_check_box_checked));
			}else{
				newSessionCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
				maintenanceResetCheck.setBackgroundResource(R.drawable.matco_check_box_normal);
				previousSessionsCheck.setBackgroundResource(AppUtils.getAttrResId(getActivity(), R.attr.matco_check_box_checked));
			}
			break;

		default:
			break;
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Each case passes the same number to updateCheckBoxes and to the preference, so the
		// stored value always follows the mapping above. For example, tapping the management image
		// draws id 0 and stores 0 under default_module.
		switch (v.getId()) {
		case R.id.diagnose_check:
			updateCheckBoxes(1, true);
			PreferenceStore.getInstance(getActivity()).putInt("default_module",
					1);
			break;
			
		case R.id.management_check:
			updateCheckBoxes(0, true);
			PreferenceStore.getInstance(getActivity()).putInt("default_module",
					0);
			break;
			
		case R.id.applications_check:
			updateCheckBoxes(2, true);
			PreferenceStore.getInstance(getActivity()).putInt("default_module",
					2);
			break;
			
		case R.id.new_session_check:
			updateCheckBoxes(0, false);
			PreferenceStore.getInstance(getActivity()).putInt("default_diag_content_item",
					0);
			break;
			
		case R.id.maintenance_reset_check:
			updateCheckBoxes(1, false);
			PreferenceStore.getInstance(getActivity()).putInt("default_diag_content_item",
					1);
			break;
			
		case R.id.pervious_sessions_check:
			updateCheckBoxes(2, false);
			PreferenceStore.getInstance(getActivity()).putInt("default_diag_content_item",
					2);
			break;
			
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reports page state 26 to PageTracker on every resume, including a return from another
		// screen.
		PageTracker.getInstance().setState(26);
	}
}
