package upgradeui;

import app.model.software.CarDivisionSoft;
import app.model.software.SoftItem;
import app.upgrade.ui.BaseUpgradeAdapter;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.renvenix.x431pro.utils.StringUtils;

// Shared check toggling for the upgrade lists' group and child taps (same rules as
// app.upgrade.GroupClickListener / ChildClickListener, for the other lists).
final class SoftToggle {
    private SoftToggle() {
    }

    static void toggleGroup(UpgradeFragment fragment, BaseUpgradeAdapter adapter, int group) {
        try {
            SoftItem softItem = adapter.getDataList().get(group);
            // Mandatory packages ignore the tap.
            if (softItem != null && !softItem.isMust()) {
                softItem.setChecked(!softItem.isChecked());
                if (softItem.getCarDivisionSoftDtoList() != null) {
                    for (CarDivisionSoft child : softItem.getCarDivisionSoftDtoList()) {
                        if (!child.isMust() && StringUtils.isVersionLess(child.getvNum(), child.getMaxOldVersion())) {
                            child.setChecked(softItem.isChecked());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                fragment.bottomBarListener.onCheckChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void toggleChild(UpgradeFragment fragment, BaseUpgradeAdapter adapter, int group, int child) {
        try {
            CarDivisionSoft soft = adapter.getDataList().get(group).getCarDivisionSoftDtoList().get(child);
            // Mandatory sub-packages ignore the tap.
            if (soft != null && !soft.isMust()) {
                soft.setChecked(!soft.isChecked());
                adapter.notifyDataSetChanged();
                fragment.bottomBarListener.onCheckChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
