/*
 * Updates the host's title, navigation menu and option dialog each time a fragment is attached in
 * the ADAS flow. The attached fragment's Kotlin class and the model's current step flag decide
 * three things: the title (through FragmentUtilsKt.getTitleRes), which menu group is highlighted,
 * and which sibling pages are offered in the option dialog. Results go through the host's
 * IADASCallback in order: showTitle, then showNavMenus, and last the host's showOptionDialog. The
 * enableDebug flag and the model's product code decide how many menu entries are built and whether
 * the option dialog is emptied.
 */
package ui.adas;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import com.belvorix.adas.ADASFragment;
import com.belvorix.adas.R;
import com.belvorix.adas.bean.NavMenuItem;

import pages.GuideBeamResetFragment;
import adas.fragment.CalibFragment;
import adas.fragment.CalibReasonsFragment;
import adas.fragment.CalibrationFragment;
import adas.fragment.DeviceConnectionFragment;
import adas.fragment.DeviceResetFragment;
import adas.fragment.DeviceWifiFragment;
import pages.TargetMountingFragment;
import adas.fragment.DistanceTargetFragment;
import adas.fragment.DevicePlacementFragment;
import adas.fragment.FenderHeightFragment;
import pages.FenderHeight2VFragment;
import adas.fragment.FenderHeightFragment3;
import pages.FenderHeightXldFragment;
import adas.fragment.FragmentUtilsKt;
import adas.fragment.GuideInstallFragment;
import adas.fragment.GuideResetFragment;
import adas.fragment.MenuDialogFragment;
import adas.fragment.PitchRollAnglesFragment;
import pages.AlignFragment;
import adas.fragment.RadarPositionFragment;
import pages.BeamFragment;
import adas.fragment.RollingFragment;
import pages.FenderHeight1VFragment;
import adas.fragment.VehicleGroundClearanceFragment;
import adas.fragment.VehicleParkingFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.reflect.KClass;
import kotlin.collections.CollectionsKt;

/**
 * Works as a FragmentOnAttachListener, so onAttachFragment runs each time a fragment is attached
 * to the FragmentManager this listener is added to.
 */
public final class MenuFragmentCallbacks implements FragmentOnAttachListener {
    /**
     * The host fragment. It supplies strings, the ADAS model, the IADASCallback and the option
     * dialog.
     */
    public final ADASFragment activity;

    public MenuFragmentCallbacks(ADASFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onAttachFragment(FragmentManager manager, Fragment fragment) {
        // Attaching the menu dialog itself is skipped, so opening it leaves the title, menu and
        // option dialog as they were.
        if (fragment instanceof MenuDialogFragment) {
            return;
        }
        ADASFragment.IADASCallback adasCallback = activity.adasCallback;
        // The step flag is read from the model here and twice more below. All three reads agree
        // unless the model changes during this call.
        byte b = activity.getAdasModel().stepState.flag;
        // The title resource depends on both the attached fragment's class and the step flag.
        String titleStr = activity.getString(FragmentUtilsKt.getTitleRes(Reflection.getOrCreateKotlinClass(fragment.getClass()), b));
        adasCallback.showTitle(titleStr);
        boolean enableDebug = ADASFragment.enableDebug;
        int[] titles;
        // With enableDebug false the menu lists all six stages. With it true only the first three
        // are listed, so a fragment in the align, calib or report group highlights no entry.
        if (!enableDebug) {
            titles = new int[]{R.string.adas_menu_device_connection, R.string.adas_menu_condition, R.string.adas_menu_prepare, R.string.adas_menu_align, R.string.adas_menu_calib, R.string.adas_menu_report};
        } else {
            titles = new int[]{R.string.adas_menu_device_connection, R.string.adas_menu_condition, R.string.adas_menu_prepare};
        }
        // Makes a copy of the same length and contents; the loop below reads only this copy.
        titles = Arrays.copyOf(titles, titles.length);
        Integer currentTitle;
        // For this product code with enableDebug on, no entry is highlighted. The same test
        // further down also replaces the option dialog with an empty one.
        if (Intrinsics.areEqual(activity.getAdasModel().deviceConfig.productCode, "JZ_FWZJ") && ADASFragment.enableDebug) {
            currentTitle = null;
        } else {
            // menu entry that the attached fragment belongs to
            KClass fragmentClass = Reflection.getOrCreateKotlinClass(fragment.getClass());
            // The groups are checked in order and the first match sets one of the six menu-title
            // resource ids.
            int titleRes;
            if (Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(DeviceConnectionFragment.class))
                    || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(DeviceWifiFragment.class))) {
                titleRes = R.string.adas_menu_device_connection;
            } else if (Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(CalibReasonsFragment.class))
                    || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(VehicleParkingFragment.class))) {
                titleRes = R.string.adas_menu_condition;
            } else if (Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(DeviceResetFragment.class))
                    || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(GuideBeamResetFragment.class))
                    || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(VehicleGroundClearanceFragment.class))
                    || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(GuideInstallFragment.class))
                    || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(CalibrationFragment.class))
                    || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(RollingFragment.class))) {
                titleRes = R.string.adas_menu_prepare;
            } else if (Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(DistanceTargetFragment.class))
                    || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(DevicePlacementFragment.class))
                    || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(AlignFragment.class))
                    || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(PitchRollAnglesFragment.class))) {
                titleRes = R.string.adas_menu_align;
            } else if (Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(FenderHeightXldFragment.class))
                    || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(FenderHeightFragment.class))
                    || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(FenderHeightFragment3.class))
                    || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(FenderHeight2VFragment.class))
                    || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(FenderHeight1VFragment.class))
                    || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(RadarPositionFragment.class))
                    || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(TargetMountingFragment.class))
                    || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(BeamFragment.class))
                    || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(CalibFragment.class))) {
                titleRes = R.string.adas_menu_calib;
            } else {
                // Any class not listed above ends here, including GuideResetFragment, which the
                // debug class list further down does accept.
                titleRes = R.string.adas_menu_report;
            }
            currentTitle = titleRes;
        }
        ADASFragment.IADASCallback adasCallback2 = activity.adasCallback;
        int length = titles.length;
        ArrayList<NavMenuItem> arrayList = new ArrayList<>(length);
        // Builds one item per title, keeping their order. For example, attaching AlignFragment
        // with enableDebug false gives six items, and only the fourth (adas_menu_align) has its
        // flag set.
        for (int index = 0; index < length; index++) {
            ADASFragment adasFragment = this.activity;
            String string = adasFragment.getString(titles[index]);
            int titleId = titles[index];
            // The flag compares resource ids, not text, so at most one item is marked, and none
            // when currentTitle is null. Each item's action is the shared do-nothing
            // EmptyNavAction.
            arrayList.add(new NavMenuItem(string, currentTitle != null && currentTitle.intValue() == titleId, EmptyNavAction.INSTANCE));
        }
        // The menu is sent before any option-dialog decision, so every path after the
        // MenuDialogFragment check updates both the title and the menu.
        adasCallback2.showNavMenus(arrayList);
        if (Intrinsics.areEqual(activity.getAdasModel().deviceConfig.productCode, "JZ_FWZJ") && ADASFragment.enableDebug) {
            // Clears the option dialog, with no titles and no selection, and computes nothing
            // further.
            activity.showOptionDialog(new int[0], null);
            return;
        }
        // With enableDebug on, only these eleven classes get a filled option dialog; any other
        // class, such as AlignFragment, gets an empty one. With enableDebug off this check never
        // returns.
        if (!CollectionsKt.contains(CollectionsKt.listOf(new KClass[]{Reflection.getOrCreateKotlinClass(DeviceConnectionFragment.class), Reflection.getOrCreateKotlinClass(DeviceWifiFragment.class), Reflection.getOrCreateKotlinClass(CalibReasonsFragment.class), Reflection.getOrCreateKotlinClass(VehicleParkingFragment.class), Reflection.getOrCreateKotlinClass(GuideResetFragment.class), Reflection.getOrCreateKotlinClass(DeviceResetFragment.class), Reflection.getOrCreateKotlinClass(GuideBeamResetFragment.class), Reflection.getOrCreateKotlinClass(VehicleGroundClearanceFragment.class), Reflection.getOrCreateKotlinClass(CalibrationFragment.class), Reflection.getOrCreateKotlinClass(GuideInstallFragment.class), Reflection.getOrCreateKotlinClass(RollingFragment.class)}), Reflection.getOrCreateKotlinClass(fragment.getClass())) && ADASFragment.enableDebug) {
            activity.showOptionDialog(new int[0], null);
            return;
        }
        byte b2 = activity.getAdasModel().stepState.flag;
        // fragments offered in the option dialog for the current step
        KClass fragmentClass = Reflection.getOrCreateKotlinClass(fragment.getClass());
        KClass[] kClassArr;
        // Picks the pages offered as options. Connection, condition and align offer their whole
        // group, prepare offers a subset chosen by the step flag, and calib offers a fixed
        // four-page subset.
        if (Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(DeviceConnectionFragment.class))
                || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(DeviceWifiFragment.class))) {
            kClassArr = new KClass[]{Reflection.getOrCreateKotlinClass(DeviceConnectionFragment.class), Reflection.getOrCreateKotlinClass(DeviceWifiFragment.class)};
        } else if (Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(CalibReasonsFragment.class))
                || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(VehicleParkingFragment.class))) {
            kClassArr = new KClass[]{Reflection.getOrCreateKotlinClass(CalibReasonsFragment.class), Reflection.getOrCreateKotlinClass(VehicleParkingFragment.class)};
        } else if (Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(DeviceResetFragment.class))
                || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(GuideBeamResetFragment.class))
                || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(VehicleGroundClearanceFragment.class))
                || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(GuideInstallFragment.class))
                || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(CalibrationFragment.class))
                || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(RollingFragment.class))) {
            // For prepare, flag values 5 and 7 both offer four pages. Value 6 adds
            // VehicleGroundClearanceFragment for five. Any other value offers none.
            if (b2 == 5) {
                kClassArr = new KClass[]{Reflection.getOrCreateKotlinClass(DeviceResetFragment.class), Reflection.getOrCreateKotlinClass(GuideBeamResetFragment.class), Reflection.getOrCreateKotlinClass(GuideInstallFragment.class), Reflection.getOrCreateKotlinClass(CalibrationFragment.class)};
            } else if (b2 == 6) {
                kClassArr = new KClass[]{Reflection.getOrCreateKotlinClass(DeviceResetFragment.class), Reflection.getOrCreateKotlinClass(GuideBeamResetFragment.class), Reflection.getOrCreateKotlinClass(VehicleGroundClearanceFragment.class), Reflection.getOrCreateKotlinClass(GuideInstallFragment.class), Reflection.getOrCreateKotlinClass(CalibrationFragment.class)};
            } else if (b2 == 7) {
                kClassArr = new KClass[]{Reflection.getOrCreateKotlinClass(DeviceResetFragment.class), Reflection.getOrCreateKotlinClass(GuideBeamResetFragment.class), Reflection.getOrCreateKotlinClass(GuideInstallFragment.class), Reflection.getOrCreateKotlinClass(CalibrationFragment.class)};
            } else {
                kClassArr = new KClass[0];
            }
        } else if (Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(DistanceTargetFragment.class))
                || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(DevicePlacementFragment.class))
                || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(AlignFragment.class))
                || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(PitchRollAnglesFragment.class))) {
            kClassArr = new KClass[]{Reflection.getOrCreateKotlinClass(DistanceTargetFragment.class), Reflection.getOrCreateKotlinClass(DevicePlacementFragment.class), Reflection.getOrCreateKotlinClass(AlignFragment.class), Reflection.getOrCreateKotlinClass(PitchRollAnglesFragment.class)};
        } else if (Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(FenderHeightXldFragment.class))
                || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(FenderHeightFragment.class))
                || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(FenderHeightFragment3.class))
                || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(FenderHeight2VFragment.class))
                || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(FenderHeight1VFragment.class))
                || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(RadarPositionFragment.class))
                || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(TargetMountingFragment.class))
                || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(BeamFragment.class))
                || Intrinsics.areEqual(fragmentClass, Reflection.getOrCreateKotlinClass(CalibFragment.class))) {
            // Only four of the nine calib pages are offered. Attaching RadarPositionFragment, for
            // example, still lists the FenderHeightXld, TargetMounting, Beam and Calib pages.
            kClassArr = new KClass[]{Reflection.getOrCreateKotlinClass(FenderHeightXldFragment.class), Reflection.getOrCreateKotlinClass(TargetMountingFragment.class), Reflection.getOrCreateKotlinClass(BeamFragment.class), Reflection.getOrCreateKotlinClass(CalibFragment.class)};
        } else {
            // An unmatched class, such as GuideResetFragment, gives an empty option list.
            kClassArr = new KClass[0];
        }
        int length2 = kClassArr.length;
        ArrayList<Integer> arrayList2 = new ArrayList<>(length2);
        // Each offered class becomes its title resource for the current step, in the order above.
        // The dialog receives these ids, not the classes.
        for (int index = 0; index < kClassArr.length; index++) {
            arrayList2.add(Integer.valueOf(FragmentUtilsKt.getTitleRes(kClassArr[index], b2)));
        }
        int[] titleIds = CollectionsKt.toIntArray(arrayList2);
        int[] copyOf = Arrays.copyOf(titleIds, titleIds.length);
        byte b3 = activity.getAdasModel().stepState.flag;
        KClass currentClass = Reflection.getOrCreateKotlinClass(fragment.getClass());
        // The current fragment's own title, found the same way, is passed as the selected id. When
        // the fragment is not among the options, as with RadarPositionFragment, this id may match
        // none of them.
        activity.showOptionDialog(copyOf, Integer.valueOf(FragmentUtilsKt.getTitleRes(currentClass, b3)));
    }
}
