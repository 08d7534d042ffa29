package com.renvenix.x431pro.activity.upgrade;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment2;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.ClearEditText;

import app.upgrade.ui.BaseUpgradeAdapter;
import app.device2.DeviceModelUtils;
import app.dialog.SpinnerPopup;
import event.EventListener;
import app.model.software.CarDivisionSoft;
import app.model.software.SoftItem;

import java.util.ArrayList;

/**
 * Upgrade center fragment.
 */
@SuppressLint("NewApi")
public class UpgradeFragment extends BaseFragment2 implements View.OnClickListener, ViewPager.j_2, EventListener {

	public ClearEditText searchEditText;			// search box
	public SpinnerPopup dataLoader;
	public TextView titleText, actionText, subtitleText;
	public TextView serialNoText, versionText;		// upper Serial No., upper version
	public BaseUpgradeAdapter primaryAdapter, adapterAll;
	public BaseUpgradeAdapter adapterUpgrade, adapterOther;
	public BaseUpgradeAdapter secondaryAdapter, bottomAdapter, adapterSelected;
	// selects which adapters clearAllSelections() resets
	public boolean divisionTabSelected = false;

	public ArrayList pendingItems = new ArrayList<>();

	/**
	 * Adjust the layout based on the screen orientation and split-screen size.
	 */
	public final void adjustLayoutForOrientation() {
		int orientation;
		// Everything below, including the adapter refresh at the end, runs only when the
		// update_content view exists. Without it the method does nothing.
		TextView upgrade_contentTextView = (TextView) getActivity().findViewById(R.id.update_content);
		if (upgrade_contentTextView != null) {
			orientation = getResources().getConfiguration().orientation;
			// Orientations other than portrait and landscape fall through and leave the visibility
			// and adapter flags as they were.
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				// change data for portrait mode
				upgrade_contentTextView.setVisibility(View.GONE);    // hide
				if (primaryAdapter != null){
					// primaryAdapter and secondaryAdapter get the isLandscape field set directly,
					// while the other adapters go through setLandscape().
					primaryAdapter.isLandscape = false;
				}
				if (adapterUpgrade != null){
					adapterUpgrade.setLandscape(false);
				}
				if (adapterAll != null){
					adapterAll.setLandscape(false);
				}
				if (secondaryAdapter != null){
					secondaryAdapter.isLandscape = false;
				}
				if (bottomAdapter != null){
					bottomAdapter.setLandscape(false);
				}
				if (adapterOther != null){
					adapterOther.setLandscape(false);
				}
				if (adapterSelected != null){
					adapterSelected.setLandscape(false);
				}
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// change data for landscape mode
				upgrade_contentTextView.setVisibility(View.VISIBLE);  // show
				if (primaryAdapter != null){
					primaryAdapter.isLandscape = true;
				}
				if (adapterUpgrade != null){
					adapterUpgrade.setLandscape(true);
				}
				if (adapterAll != null){
					adapterAll.setLandscape(true);
				}
				if (secondaryAdapter != null){
					secondaryAdapter.isLandscape = true;
				}
				if (bottomAdapter != null){
					bottomAdapter.setLandscape(true);
				}
				if (adapterOther != null){
					adapterOther.setLandscape(true);
				}
				if (adapterSelected != null){
					adapterSelected.setLandscape(true);
				}
			}

			// The split-screen block runs after the orientation block, so it overrides whatever
			// that block set. It only applies to an activity that has a parent, on a device or
			// build with multi-window enabled.
			if (getActivity().getParent() != null && (DeviceModelUtils.supportsMultiWindow() || GDApplication.splitScreenEnabled)) {
				// isInMultiWindowMode() needs API 24, so the SDK check must stay first in this
				// condition.
				if (Build.VERSION.SDK_INT >= 24 && getActivity().getParent().isInMultiWindowMode()) { // split-screen mode
					int titleTextSize;
					int textSize;
					// serial_num_txt is not null-checked. Every handled split percentage assumes
					// the serial_number_title view exists.
					TextView serial_num_txt = (TextView) getActivity().findViewById(R.id.serial_number_title);
					titleTextSize = NetworkUtils.getDimensionSize(mContext, R.dimen.upgrade_center_title_textsize);
					int percent=getWindowPercent();
					// Only 50, 67 and 33 are handled. Any other value keeps the orientation-based
					// layout and leaves the widths and text sizes untouched.
					switch (percent) {
						case 50:
                            if(GDApplication.hasTopRightMenu){
                                setTopRightMenuVisibility(true);
                                titleText.setTextSize(20);
								actionText.setTextSize(20);
                            }
							searchEditText.setWidth(200);
							upgrade_contentTextView.setVisibility(View.GONE);    // hide
							if (primaryAdapter != null){
								primaryAdapter.isLandscape = false;
							}
							if (adapterUpgrade != null){
								adapterUpgrade.setLandscape(false);
							}
							if (adapterAll != null){
								adapterAll.setLandscape(false);
							}
							if (secondaryAdapter != null){
								secondaryAdapter.isLandscape = false;
							}
							if (bottomAdapter != null){
								bottomAdapter.setLandscape(false);
							}
							if (adapterOther != null){
								adapterOther.setLandscape(false);
							}
							if (adapterSelected != null){
								adapterSelected.setLandscape(false);
							}
							textSize = 16;
							serial_num_txt.setTextSize(textSize);
							serialNoText.setTextSize(textSize);
							versionText.setTextSize(textSize);
							break;
						// At 67 the content view and the adapter flags keep the values chosen from
						// the orientation. Only the widths and sizes change.
						case 67:
                            if(GDApplication.hasTopRightMenu){
                                setTopRightMenuVisibility(true);
                                titleText.setTextSize(20);
								actionText.setTextSize(20);
                            }
							searchEditText.setWidth(270);
							// 67 reuses the title dimension, while 50 and 33 use the fixed sizes
							// 16 and 14.
							textSize = titleTextSize;
							serial_num_txt.setTextSize(textSize);
							serialNoText.setTextSize(textSize);
							versionText.setTextSize(textSize);
							break;
						case 33:
                            if(GDApplication.hasTopRightMenu){
                                setTopRightMenuVisibility(false);
                                titleText.setTextSize(16);
								actionText.setTextSize(16);
                            }
							searchEditText.setWidth(130);
							upgrade_contentTextView.setVisibility(View.GONE);    // hide
							if (primaryAdapter != null){
								primaryAdapter.isLandscape = false;
							}
							if (adapterUpgrade != null){
								adapterUpgrade.setLandscape(false);
							}
							if (adapterAll != null){
								adapterAll.setLandscape(false);
							}
							if (secondaryAdapter != null){
								secondaryAdapter.isLandscape = false;
							}
							if (bottomAdapter != null){
								bottomAdapter.setLandscape(false);
							}
							if (adapterOther != null){
								adapterOther.setLandscape(false);
							}
							if (adapterSelected != null){
								adapterSelected.setLandscape(false);
							}
							textSize = 14;
							serial_num_txt.setTextSize(textSize);
							serialNoText.setTextSize(textSize);
							versionText.setTextSize(textSize);
							break;
					}
				} else {// full screen
					View cachedView = NetworkUtils.cachedView;
					if(GDApplication.hasTopRightMenu){
                        setTopRightMenuVisibility(true);
                        titleText.setTextSize(20);
						actionText.setTextSize(20);
						searchEditText.setWidth(340);
                    }else {
                        searchEditText.setWidth(270);
                    }
					upgrade_contentTextView.setVisibility(View.VISIBLE);  // show
					if (primaryAdapter != null){
						primaryAdapter.isLandscape = true;
					}
					if (adapterUpgrade != null){
						adapterUpgrade.setLandscape(true);
					}
					if (adapterAll != null){
						adapterAll.setLandscape(true);
					}
					if (secondaryAdapter != null){
						secondaryAdapter.isLandscape = true;
					}
					if (bottomAdapter != null){
						bottomAdapter.setLandscape(true);
					}
					if (adapterOther != null){
						adapterOther.setLandscape(true);
					}
					if (adapterSelected != null){
						adapterSelected.setLandscape(true);
					}
				}
			}
			// Every non-null adapter is refreshed whichever branch ran, so its rows rebind with
			// the new landscape flag.
			BaseExpandableListAdapter adapter = primaryAdapter;
			if (adapter != null){
				adapter.notifyDataSetChanged();
			}
			if (adapterUpgrade != null){
				adapterUpgrade.notifyDataSetChanged();
			}
			if (adapterAll != null){
				adapterAll.notifyDataSetChanged();
			}
			if (secondaryAdapter != null){
				secondaryAdapter.notifyDataSetChanged();
			}
			if (bottomAdapter != null){
				bottomAdapter.notifyDataSetChanged();
			}
			if (adapterOther != null){
				adapterOther.notifyDataSetChanged();
			}
			if (adapterSelected != null){
				adapterSelected.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Marks the given software item and all its car division entries as checked.
	 * @param localSoftInfo
	 */
	public final void checkSoftwareItem(SoftItem localSoftInfo) {
		// The bottom-right button is index 0 on Maxlite and 1 otherwise. Its text switches to
		// "unselect" once something is checked.
		resetBottomRightViewText(!GDApplication.isMaxlite ? 1 : 0, getString(R.string.common_unselect));
		setBottomRightCheck(!GDApplication.isMaxlite ? 1 : 0, true);
		// localSoftInfo must not be null. A null division list leaves only the item itself
		// checked. No adapter is notified here, so the caller has to refresh the list.
		localSoftInfo.setChecked(true);
		if (localSoftInfo.getCarDivisionSoftDtoList() != null) {
			for (int i = 0; i < localSoftInfo.getCarDivisionSoftDtoList().size(); i++) {
				CarDivisionSoft carDivisionSoft = (CarDivisionSoft) localSoftInfo.getCarDivisionSoftDtoList().get(i);
				carDivisionSoft.setChecked(true);
			}
		}
	}

	/**
	 * Unchecks every item and its division entries in the adapters of the current tab. Unlike the
	 * layout method, these adapters are dereferenced without a null check, so they must already
	 * exist.
	 */
	public final void clearAllSelections() {
		// The button text is read before anything is cleared, and it is used at the end to decide
		// whether button 2 is enabled.
		String t = getBottomRightViewText(!GDApplication.isMaxlite ? 1 : 0);
		if (divisionTabSelected) {
			// A null or empty list is skipped without notifying its adapter.
			if (adapterSelected.getSoftList() != null
					&& adapterSelected.getSoftList().size() > 0) {
				for (SoftItem localSoftInfo : adapterSelected.getSoftList()) {
					localSoftInfo.setChecked(false);
					if (localSoftInfo.getCarDivisionSoftDtoList() != null
							&& localSoftInfo.getCarDivisionSoftDtoList().size() > 0) {
						for (CarDivisionSoft carDivisionSoft : localSoftInfo.getCarDivisionSoftDtoList()
								) {
							carDivisionSoft.setChecked(false);
						}
					}
				}
				adapterSelected.notifyDataSetChanged();
			}

			if (adapterOther.getSoftList() != null
					&& adapterOther.getSoftList().size() > 0) {
				for (SoftItem localSoftInfo : adapterOther.getSoftList()) {
					localSoftInfo.setChecked(false);
					if (localSoftInfo.getCarDivisionSoftDtoList() != null
							&& localSoftInfo.getCarDivisionSoftDtoList().size() > 0) {
						for (CarDivisionSoft carDivisionSoft : localSoftInfo.getCarDivisionSoftDtoList()
								) {
							carDivisionSoft.setChecked(false);
						}
					}
				}
				adapterOther.notifyDataSetChanged();
			}

			if (adapterUpgrade.getSoftList() != null
					&& adapterUpgrade.getSoftList().size() > 0) {
				for (SoftItem localSoftInfo : adapterUpgrade.getSoftList()) {
					localSoftInfo.setChecked(false);
					if (localSoftInfo.getCarDivisionSoftDtoList() != null
							&& localSoftInfo.getCarDivisionSoftDtoList().size() > 0) {
						for (CarDivisionSoft carDivisionSoft : localSoftInfo.getCarDivisionSoftDtoList()
								) {
							carDivisionSoft.setChecked(false);
						}
					}
				}
				adapterUpgrade.notifyDataSetChanged();
			}
		} else {
			if (adapterAll.getSoftList() != null
					&& adapterAll.getSoftList().size() > 0) {
				for (SoftItem localSoftInfo : adapterAll.getSoftList()) {
					localSoftInfo.setChecked(false);
					if (localSoftInfo.getCarDivisionSoftDtoList() != null
							&& localSoftInfo.getCarDivisionSoftDtoList().size() > 0) {
						for (CarDivisionSoft carDivisionSoft : localSoftInfo.getCarDivisionSoftDtoList()
								) {
							carDivisionSoft.setChecked(false);
						}
					}
				}
				adapterAll.notifyDataSetChanged();
			}

			if (adapterUpgrade.getSoftList() != null
					&& adapterUpgrade.getSoftList().size() > 0) {
				for (SoftItem localSoftInfo : adapterUpgrade.getSoftList()) {
					localSoftInfo.setChecked(false);
					if (localSoftInfo.getCarDivisionSoftDtoList() != null
							&& localSoftInfo.getCarDivisionSoftDtoList().size() > 0) {
						for (CarDivisionSoft carDivisionSoft : localSoftInfo.getCarDivisionSoftDtoList()
								) {
							carDivisionSoft.setChecked(false);
						}
					}
				}
				adapterUpgrade.notifyDataSetChanged();
				// Button 2 is enabled only when the text read at the start was not "unselect".
				// This happens only on the non-division tab, and only when the upgrade list has
				// items.
				resetBottomRightEnable(2, !getString(R.string.common_unselect).equals(t));
			}
		}
	}

}
