/*
 * Fragment helpers: getTitleRes maps a fragment's Kotlin class to a title string resource,
 * getParentFragments lists a fragment's ancestors, and findCalibView searches a view tree for the
 * first Popup. All three are stateless statics, and the two recursive ones descend as deep as the
 * fragment or view nesting goes.
 */
package adas.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.device.callback.Popup;
import com.belvorix.adas.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import java.util.List;

public final class FragmentUtilsKt {
    /**
     * Compares cls for exact KClass equality down a fixed chain, so a subclass of a listed
     * fragment does not match its parent's entry; state is read only in the GuideInstallFragment
     * branch.
     */
    public static final int getTitleRes(KClass<? extends Fragment> cls, byte state) {
        Intrinsics.checkNotNullParameter(cls, "<this>");
        int res;

        if (Intrinsics.areEqual(cls, Reflection.getOrCreateKotlinClass(pages.GuideBeamResetFragment.class))) {
            res = R.string.adas_title_guide_beam_reset;
            return res;
        } else if (Intrinsics.areEqual(cls, Reflection.getOrCreateKotlinClass(pages.AlignFragment.class))) {
            res = R.string.adas_title_align;
            return res;
        } else if (Intrinsics.areEqual(cls, Reflection.getOrCreateKotlinClass(CalibFragment.class))) {
            res = R.string.adas_title_calib;
            return res;
        } else if (Intrinsics.areEqual(cls, Reflection.getOrCreateKotlinClass(CalibReasonsFragment.class))) {
            res = R.string.adas_title_calib_reasons;
            return res;
        } else if (Intrinsics.areEqual(cls, Reflection.getOrCreateKotlinClass(CalibrationFragment.class))) {
            res = R.string.adas_title_calibration;
            return res;
        } else if (Intrinsics.areEqual(cls, Reflection.getOrCreateKotlinClass(pages.TargetMountingFragment.class))) {
            res = R.string.adas_title_target_mounting;
            return res;
        } else if (Intrinsics.areEqual(cls, Reflection.getOrCreateKotlinClass(pages.BeamFragment.class))) {
            res = R.string.adas_title_beam;
            return res;
        } else if (Intrinsics.areEqual(cls, Reflection.getOrCreateKotlinClass(DeviceConnectionFragment.class))) {
            res = R.string.adas_title_device_connection;
            return res;
        } else if (Intrinsics.areEqual(cls, Reflection.getOrCreateKotlinClass(DevicePlacementFragment.class))) {
            res = R.string.adas_title_device_placement;
            return res;
        } else if (Intrinsics.areEqual(cls, Reflection.getOrCreateKotlinClass(DeviceResetFragment.class))) {
            res = R.string.adas_title_guide_reset;
            return res;
        } else if (Intrinsics.areEqual(cls, Reflection.getOrCreateKotlinClass(DeviceWifiFragment.class))) {
            res = R.string.adas_title_device_wifi;
            return res;
        } else if (Intrinsics.areEqual(cls, Reflection.getOrCreateKotlinClass(DistanceTargetFragment.class))) {
            res = R.string.adas_title_distance_target;
            return res;
        } else if (Intrinsics.areEqual(cls, Reflection.getOrCreateKotlinClass(FenderHeightFragment.class))) {
            res = R.string.adas_title_fender_height;
            return res;
        } else if (Intrinsics.areEqual(cls, Reflection.getOrCreateKotlinClass(GuideInstallFragment.class))) {
            // State 7 selects the second install title, the same value GuideInstallFragment uses
            // to pick its alternate images and step text; any other state gives the first title.
            res = state == 7 ? R.string.adas_title_guide_install2 : R.string.adas_title_guide_install;
            return res;
        } else if (Intrinsics.areEqual(cls, Reflection.getOrCreateKotlinClass(PitchRollAnglesFragment.class))) {
            res = R.string.adas_title_pitch_roll_angles;
            return res;
        } else if (Intrinsics.areEqual(cls, Reflection.getOrCreateKotlinClass(RollingFragment.class))) {
            res = R.string.adas_title_rolling;
            return res;
        } else if (Intrinsics.areEqual(cls, Reflection.getOrCreateKotlinClass(VehicleGroundClearanceFragment.class))) {
            res = R.string.adas_title_vehicle_ground_clearance;
            return res;
        } else if (Intrinsics.areEqual(cls, Reflection.getOrCreateKotlinClass(VehicleParkingFragment.class))) {
            res = R.string.adas_title_vehicle_parking;
            return res;
        } else {
            res = R.string.adas_title_device_connection;
            return res;
        }
    }

    /**
     * Returns ancestors nearest first: for F inside P inside G, the call on G gives an empty list,
     * on P gives [G], and on F builds [G, P] and reverses it to [P, G]. A top-level fragment gives
     * an empty list.
     */
    public static final List<Fragment> getParentFragments(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        List<Fragment> list = CollectionsKt.emptyList();
        Fragment parent = fragment.getParentFragment();
        if (parent != null) {
            // Reversing the recursive result back to outermost first before appending the direct
            // parent is what lets the final reverse put the direct parent at the front.
            list = CollectionsKt.plus(CollectionsKt.reversed(getParentFragments(parent)), parent);
        }
        return CollectionsKt.reversed(list);
    }

    /**
     * Depth-first search: each child is tested for Popup before its own children are searched, and
     * the first match ends the whole search. The root group itself is never tested; a group with
     * no children, or no Popup anywhere below, gives null.
     */
    public static final View findCalibView(ViewGroup view) {
        int i = 0;
        int count = view.getChildCount();
        // The guard skips the loop for a group with zero children; inside, i advances after each
        // child and the loop stops after the last one.
        if (0 < count) {
            while (true) {
                View itemView = view.getChildAt(i);
                if (Popup.class.isInstance(itemView)) {
                    return itemView;
                }

                if (itemView instanceof ViewGroup) {
                    View result = findCalibView((ViewGroup) itemView);
                    if (result != null) {
                        return result;
                    }
                }

                if (++i >= count) {
                    break;
                }
            }
        }
        return null;
    }
}
