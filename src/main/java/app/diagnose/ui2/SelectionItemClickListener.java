/*
 * Toggles the check state of a tapped car icon and keeps the bottom-menu buttons in step with how
 * many icons are selected. The icon list comes from the filtered or the full map, depending on
 * fragment.isFiltered, and is read under key 2.
 */
package app.diagnose.ui2;

import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.List;

import app.bean.CarIcon;

public final class SelectionItemClickListener implements AdapterView.OnItemClickListener {
    public final CarIconFragmentSpecial fragment;

    public SelectionItemClickListener(CarIconFragmentSpecial fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final SparseArray<List<CarIcon>> icons = fragment.isFiltered ? fragment.filteredIcons : fragment.allIcons;
        // Acts only while the row's check mark view is not GONE and a map exists; other taps are
        // ignored.
        if (view.findViewById(R.id.caricon_check).getVisibility() != View.GONE && icons != null) {
            // Positions beyond the list under key 2 are ignored, so no IndexOutOfBoundsException
            // occurs.
            if (icons.get(2).size() > position) {
                CarIcon carIcon = icons.get(2).get(position);
                // Unchecking: the count goes down and the icon is removed from selectedIcons by
                // its key before the remaining size is checked.
                if (carIcon.checked) {
                    fragment.selectedCount -= 1;
                    carIcon.checked = false;
                    fragment.selectedIcons.remove(carIcon.key);
                    // With nothing left selected, delete and unselect are disabled, and so are
                    // hide and unhide unless hiding is unsupported.
                    if (fragment.selectedIcons.size() == 0) {
                        if (!AppUtils.isHideUnsupported()) {
                            fragment.resetBottomRightEnableByText(fragment.bottomMenu, fragment.getString(fragment.hideTextResId), false);
                            fragment.resetBottomRightEnableByText(fragment.bottomMenu, fragment.getString(R.string.unhide), false);
                        }
                        fragment.resetBottomRightEnableByText(fragment.bottomMenu, fragment.getString(R.string.btn_delmode), false);
                        fragment.resetBottomRightEnableByText(fragment.bottomMenu, fragment.getString(R.string.common_unselect), false);
                    } else if (fragment.selectedIcons.size() > 1 || fragment.selectedIcons.size() == 1) {
                        CarIconFragmentSpecial.refreshMultiSelectButtons(fragment);
                    }
                } else {
                    // Checking: the icon is added first, so a size of 1 below means this is the
                    // only selected icon.
                    fragment.selectedIcons.put(carIcon.key, carIcon);
                    if (fragment.selectedIcons.size() == 1) {
                        // For a single selection, an icon whose hidden flag is 1 can only be
                        // unhidden and any other icon can only be hidden; delete and unselect are
                        // enabled in both cases.
                        if (carIcon.getHiddenFlag() != null && carIcon.getHiddenFlag() == 1) {
                            if (!AppUtils.isHideUnsupported()) {
                                fragment.resetBottomRightEnableByText(fragment.bottomMenu, fragment.getString(fragment.hideTextResId), false);
                                fragment.resetBottomRightEnableByText(fragment.bottomMenu, fragment.getString(R.string.unhide), true);
                            }
                        } else {
                            if (!AppUtils.isHideUnsupported()) {
                                fragment.resetBottomRightEnableByText(fragment.bottomMenu, fragment.getString(fragment.hideTextResId), true);
                                fragment.resetBottomRightEnableByText(fragment.bottomMenu, fragment.getString(R.string.unhide), false);
                            }
                        }
                        fragment.resetBottomRightEnableByText(fragment.bottomMenu, fragment.getString(R.string.btn_delmode), true);
                        fragment.resetBottomRightEnableByText(fragment.bottomMenu, fragment.getString(R.string.common_unselect), true);
                    } else if (fragment.selectedIcons.size() > 1) {
                        CarIconFragmentSpecial.refreshMultiSelectButtons(fragment);
                    }
                    fragment.selectedCount += 1;
                    carIcon.checked = true;
                }
                // Redraws the grid so the check marks follow the checked flags.
                fragment.iconAdapter.notifyDataSetChanged();
            }
        }
    }
}
