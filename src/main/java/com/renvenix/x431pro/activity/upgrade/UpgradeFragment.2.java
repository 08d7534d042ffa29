package com.renvenix.x431pro.activity.upgrade;

import android.annotation.SuppressLint;
import android.os.a_2;
import android.os.h_2;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.db.SerialNumberDao;
import com.renvenix.x431pro.utils.DeviceUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.MyViewPager;

import app.model.software.CarDivisionSoft;
import app.model.software.SoftGroup;
import app.model.software.SoftItem;

import app.dialog.SpinnerPopup;
import app.dialog.SpinnerPopup2;
import app.dialog.UpgradeDialog;

import event.EventListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.util2.CoreUtils;
import preference.PreferenceStore;
import app.upgrade.UpgradeTextSpan;
import app.upgrade.UpgradeHintSpan;
import app.upgrade.ui.BaseUpgradeAdapter;

@SuppressLint("NewApi")
public class UpgradeFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, EventListener {
    public TextView allLabel;
    public TextView allLabelAlt;
    public TextView titleText;
    public TextView actionText;
    public ArrayList<View> pageViews;
    public MyViewPager viewPager;
    public ArrayList checkedList;
    public SpinnerPopup dataLoader;
    public ImageView arrowIcon;
    public int loadCount;
    public TextView versionText;
    public boolean divisionTabSelected = false;
    public UpgradeDialog expiredDialog;
    public List<SoftGroup> groupList;
    public LinearLayout containerLayout;
    public int expireDays = 0;
    public final String TAG = UpgradeFragment.class.getSimpleName();
    public ArrayList oldList;
    public String freeUseTime;
    public boolean oneClickDownload;
    public String currentSoftId;
    public SpinnerPopup2 autoDownloadCallback;
    public boolean hasSelection = false;
    public BaseUpgradeAdapter adapterAll;
    public BaseUpgradeAdapter adapterUpgrade;
    public BaseUpgradeAdapter adapterSelected;
    public BaseUpgradeAdapter adapterOther;
    public BaseUpgradeAdapter adapterExpired;
    public BaseUpgradeAdapter adapterDownloadable;
    public BaseUpgradeAdapter secondaryAdapter;
    public BaseUpgradeAdapter bottomAdapter;
    public List<SoftItem> checkedSofts;
    public LinearLayout emptyGuideLayout;
    public SerialNumberDao serialNumberDao;
    public ExpandableListView otherListView;

    // Refreshes the enabled, checked and text state of the bottom buttons for the current tab
    public static void resetBottomBarOnTabChange(UpgradeFragment fragment) {
        // The guard matters because getString needs the fragment to be attached; a detached
        // fragment is left untouched.
        if (fragment.isAdded()) {
            fragment.updateSelectedState();
            // The select-all button sits at index 0 on Maxlite and at 1 elsewhere. This line
            // enables the other one of the two slots.
            fragment.resetBottomRightEnable(GDApplication.isMaxlite ? 1 : 0, true);

            // A result of 0 makes the no-selection branch disable select-all and button 2. Button
            // 3 then stays enabled only while oldList holds entries.
            int i = fragment.checkCurrentTabAllMust();
            if (fragment.hasSelection) {
                fragment.resetBottomRightEnable(!GDApplication.isMaxlite ? 1 : 0, true);
                fragment.resetBottomRightEnable(3, true);
                fragment.resetBottomRightEnable(2, true);
                fragment.setBottomRightCheck(!GDApplication.isMaxlite ? 1 : 0, true);
                fragment.resetBottomRightViewText(!GDApplication.isMaxlite ? 1 : 0, fragment.getString(R.string.common_unselect));
            } else {
                if (i == 0) {
                    fragment.resetBottomRightEnable(!GDApplication.isMaxlite ? 1 : 0, false);

                    if (fragment.oldList != null && fragment.oldList.size() > 0) {
                        fragment.resetBottomRightEnable(3, true);
                    } else {
                        fragment.resetBottomRightEnable(3, false);
                    }

                    fragment.resetBottomRightEnable(2, false);
                } else {
                    fragment.resetBottomRightEnable(!GDApplication.isMaxlite ? 1 : 0, true);
                    fragment.resetBottomRightEnable(3, true);
                    fragment.resetBottomRightEnable(2, true);
                    fragment.setBottomRightCheck(!GDApplication.isMaxlite ? 1 : 0, false);
                }

                fragment.resetBottomRightViewText(!GDApplication.isMaxlite ? 1 : 0, fragment.getString(R.string.select_all));
            }
            // The division tab skips the per-page overrides below, so only the general state above
            // applies to it.
            if (!fragment.divisionTabSelected) {
                if (2 == fragment.viewPager.getCurrentItem()) {
                    // A null oldList does not count as empty. It takes the else branch, which
                    // returns without disabling anything.
                    if (fragment.oldList != null && fragment.oldList.size() == 0) {
                        fragment.setBottomRightCheck(!GDApplication.isMaxlite ? 1 : 0, false);
                        fragment.getBottomRightView(!GDApplication.isMaxlite ? 1 : 0).setBackgroundDrawable(DeviceUtils.getDisabledBackground(fragment.mContext));
                        fragment.resetBottomRightEnable(!GDApplication.isMaxlite ? 1 : 0, false);
                        fragment.resetBottomRightEnable(3, false);
                    } else {
                        if (fragment.oldList != null && fragment.oldList.size() > 0) {
                            if (fragment.hasSelection) {
                                fragment.resetBottomRightEnable(2, true);
                            } else {
                                fragment.resetBottomRightEnable(2, false);
                            }
                        }
                        // Returning here skips the select-all text reset at the end of the method.
                        return;
                    }
                } else if (3 == fragment.viewPager.getCurrentItem()) {
                    if (GDApplication.isAdas1) {
                        if (fragment.checkedList != null && fragment.checkedList.size() == 0) {
                            fragment.setBottomRightCheck(!GDApplication.isMaxlite ? 1 : 0, false);
                            fragment.getBottomRightView(!GDApplication.isMaxlite ? 1 : 0).setBackgroundDrawable(DeviceUtils.getDisabledBackground(fragment.mContext));
                            fragment.resetBottomRightEnable(!GDApplication.isMaxlite ? 1 : 0, false);
                            fragment.resetBottomRightViewText(!GDApplication.isMaxlite ? 1 : 0, fragment.getString(R.string.select_all));
                        }
                    }
                    // On page 3 the text reset below runs only when granular diagnosis is on and
                    // checkedSofts is non-null and empty. Any other case returns first.
                    if (GDApplication.isGranularDiagnosisEnabled() && fragment.checkedSofts != null && fragment.checkedSofts.size() == 0) {
                        fragment.setBottomRightCheck(!GDApplication.isMaxlite ? 1 : 0, false);
                        fragment.getBottomRightView(!GDApplication.isMaxlite ? 1 : 0).setBackgroundDrawable(DeviceUtils.getDisabledBackground(fragment.mContext));
                        fragment.resetBottomRightEnable(!GDApplication.isMaxlite ? 1 : 0, false);
                    } else {
                        return;
                    }
                } else {
                    // Pages other than 2 and 3 keep the state set above.
                    return;
                }
                fragment.resetBottomRightViewText(!GDApplication.isMaxlite ? 1 : 0, fragment.getString(R.string.select_all));
            }
        }
    }

    public static void showExpiredPrompt(UpgradeFragment fragment, String str) {
        final boolean z = PreferenceStore.getInstance(fragment.mContext).getBoolean("is_show_expired_prompt", true);
        // The dialog is built once, from the first message passed in. Later calls reuse it, and
        // outside OurAuto builds its text is never replaced.
        if (fragment.expiredDialog == null && z) {
            fragment.expiredDialog = new UpgradeDialog(fragment.getActivity(), str, null);
        }

        if (GDApplication.isOurAuto) {
            if (fragment.getString(R.string.expired_prompt_for_enable_paypal_pincard_ourauto) == str) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                // The call text becomes a clickable span only if it appears in the message.
                // Otherwise the plain text is shown.
                int indexOf = str.indexOf(fragment.getString(R.string.expired_prompt_ourauto_call));
                if (indexOf != -1) {
                    spannableStringBuilder.setSpan(new UpgradeTextSpan(fragment), indexOf, indexOf + fragment.getString(R.string.expired_prompt_ourauto_call).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (fragment.expiredDialog != null && fragment.expiredDialog.messageText != null) {
                    fragment.expiredDialog.messageText.setText(spannableStringBuilder);
                }
            } else {
                // This branch drops the passed-in message and builds the will-expire prompt from
                // expireDays.
                str = fragment.getString(R.string.will_expired_prompt, fragment.expireDays);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                int indexOf = str.indexOf(fragment.getString(R.string.mine_pin_card_tip_ourauto_target));
                spannableStringBuilder.setSpan(new UpgradeHintSpan(fragment), indexOf, indexOf + fragment.getString(R.string.mine_pin_card_tip_ourauto_target).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (fragment.expiredDialog != null && fragment.expiredDialog.messageText != null) {
                    fragment.expiredDialog.messageText.setText(spannableStringBuilder);
                }
            }
        }

        // A dialog that is already visible is not shown again. The stored preference can suppress
        // it entirely.
        if (fragment.expiredDialog != null && !fragment.expiredDialog.isShowing() && z) {
            fragment.expiredDialog.show();
        }
    }

    public static void updateVersionText(UpgradeFragment fragment) {
        if (GDApplication.isMatco) {
            if (!GDApplication.isThrottle) {
                // Without throttle, Matco builds put the count in the title. With throttle, the
                // count moves to versionText.
                fragment.titleText.setText(fragment.getString(R.string.matco_upgrade_available) + "(" + String.valueOf(fragment.loadCount) + ")");
                fragment.actionText.setText(fragment.getString(R.string.downloaded));
            } else {
                fragment.titleText.setText(fragment.getString(R.string.matco_upgrade_available));
                fragment.actionText.setText(fragment.getString(R.string.downloaded));
                fragment.versionText.setText(fragment.getString(R.string.scalable_software) + " (" + String.valueOf(fragment.loadCount) + ")");
            }
        } else {
            // The free-use time is appended only when the device allows it and the value is
            // non-empty.
            if (DeviceUtils.isFreeUseTimeShown(fragment.mContext) && !TextUtils.isEmpty(fragment.freeUseTime)) {
                fragment.versionText.setText(fragment.getString(R.string.scalable_software) + " (" + String.valueOf(fragment.loadCount) + ")" + "  " + fragment.getString(R.string.soft_free_use_time) + fragment.freeUseTime);
            } else {
                fragment.versionText.setText(fragment.getString(R.string.scalable_software) + " (" + String.valueOf(fragment.loadCount) + ")");
            }
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone into epoch milliseconds, or returns -1
     * when parsing fails.
     */
    public static long parseTime(String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return simpleDateFormat.parse(str).getTime();
        } catch (ParseException e) {
            System.err.println(a_2.d("日期格式解析错误: ").append(e.getMessage()).toString());
            return -1L;
        }
    }

    //判断是否过期
    public static boolean isServerTimeExpired(String serverTime, long expDateTime) {
        CoreUtils.logDebugDefault(h_2.n("serverTime:", serverTime, "，（转）对应时间戳：").append(parseTime(serverTime)).append("，到期时间戳：").append(expDateTime).toString());
        // An unparseable serverTime yields -1, so it never counts as expired against a
        // non-negative expiry. A timestamp equal to the expiry is also not expired. parseTime runs
        // twice, once for the log and once for the comparison.
        return parseTime(serverTime) > expDateTime;

    }


    // 统一更新全部标签图片
    public final void refreshAllLabels() {
        if (allLabelAlt != null && allLabel != null) {
            // Both labels always get the same drawable, chosen by theme.
            int resId = DeviceUtils.isLightTheme(mContext) ? R.drawable.cartype_all_w : R.drawable.cartype_all;
            allLabel.setBackgroundResource(resId);
            allLabelAlt.setBackgroundResource(resId);
        }

        if (adapterDownloadable != null && adapterExpired != null) {
            // The upper-casing uses the default locale.
            String allStr = GDApplication.instance.getResources().getString(R.string.all_str).toUpperCase();
            adapterDownloadable.title = allStr;
            adapterExpired.title = allStr;
        }
    }

    /**
     * This flips between select-all and unselect for the current page. With selectAll true it
     * applies the same flip to every page's adapter at once.
     */
    public final void toggleSelectAll(boolean selectAll) {
        // Returns before the button text changes, so the button stays as it is.
        if (checkCurrentTabAllMust() == 0) {
            return;
        }

        boolean checked;
        // The text is read before it is flipped below. The direction of the flip and the button-2
        // check further down both rely on this earlier value.
        String viewText = getBottomRightViewText(!GDApplication.isMaxlite ? 1 : 0);

        // If the button currently reads "unselect", items are cleared. Any other text checks them.
        if (getString(R.string.common_unselect).equals(viewText)) {
            resetBottomRightViewText(!GDApplication.isMaxlite ? 1 : 0, getString(R.string.select_all));
            setBottomRightCheck(!GDApplication.isMaxlite ? 1 : 0, false);
            checked = false;
        } else {
            resetBottomRightViewText(!GDApplication.isMaxlite ? 1 : 0, getString(R.string.common_unselect));
            setBottomRightCheck(!GDApplication.isMaxlite ? 1 : 0, true);
            checked = true;
        }

        // In the division tab, pages 1, 2 and 3 map to adapterSelected, adapterOther and
        // adapterUpgrade. Otherwise they map to adapterAll, adapterUpgrade and the page-3
        // adapters.
        if (divisionTabSelected) {
            // A null or empty list skips both the loop and the notify.
            if ((1 == viewPager.getCurrentItem() || selectAll) && adapterSelected.getItems() != null && adapterSelected.getItems().size() > 0) {
                for (SoftItem softItem : adapterSelected.getItems()) {
                    // Must items never change. Items with an excluded package are also left as
                    // they are.
                    if (!softItem.isMust() && !NetworkUtils.isRenteBexExcluded(softItem.getRenteBexID())) {
                        softItem.setChecked(checked);
                    }
                    if (softItem.getCarDivisionSoftDtoList() != null && !softItem.getCarDivisionSoftDtoList().isEmpty()) {
                        for (CarDivisionSoft carDivisionSoft : softItem.getCarDivisionSoftDtoList()) {
                            // Sub-items change only if they are not must and their version is
                            // newer than their max old version, whatever the parent decided.
                            if (!carDivisionSoft.isMust() && StringUtils.isNewerVersion(carDivisionSoft.getvNum(), carDivisionSoft.getMaxOldVersion())) {
                                carDivisionSoft.setChecked(checked);
                            }
                        }
                    }
                }
                adapterSelected.notifyDataSetChanged();
            }

            if ((2 == viewPager.getCurrentItem() || selectAll) && adapterOther.getItems() != null && adapterOther.getItems().size() > 0) {
                for (SoftItem softItem : adapterOther.getItems()) {
                    if (!softItem.isMust() && !NetworkUtils.isRenteBexExcluded(softItem.getRenteBexID())) {
                        softItem.setChecked(checked);
                    }
                    if (softItem.getCarDivisionSoftDtoList() != null && !softItem.getCarDivisionSoftDtoList().isEmpty()) {
                        for (CarDivisionSoft carDivisionSoft : softItem.getCarDivisionSoftDtoList()) {
                            if (!carDivisionSoft.isMust() && StringUtils.isNewerVersion(carDivisionSoft.getvNum(), carDivisionSoft.getMaxOldVersion())) {
                                carDivisionSoft.setChecked(checked);
                            }
                        }
                    }
                }
                adapterOther.notifyDataSetChanged();
            }

            if ((3 == viewPager.getCurrentItem() || selectAll) && adapterUpgrade.getItems() != null && adapterUpgrade.getItems().size() > 0) {
                for (SoftItem softItem : adapterUpgrade.getItems()) {
                    if (!softItem.isMust() && !NetworkUtils.isRenteBexExcluded(softItem.getRenteBexID())) {
                        softItem.setChecked(checked);
                    }
                    if (softItem.getCarDivisionSoftDtoList() != null && !softItem.getCarDivisionSoftDtoList().isEmpty()) {
                        for (CarDivisionSoft carDivisionSoft : softItem.getCarDivisionSoftDtoList()) {
                            if (!carDivisionSoft.isMust() && StringUtils.isNewerVersion(carDivisionSoft.getvNum(), carDivisionSoft.getMaxOldVersion())) {
                                carDivisionSoft.setChecked(checked);
                            }
                        }
                    }
                }
                adapterUpgrade.notifyDataSetChanged();
            }
        } else {
            if ((1 == viewPager.getCurrentItem() || selectAll) && adapterAll.getItems() != null && adapterAll.getItems().size() > 0) {
                for (SoftItem softItem : adapterAll.getItems()) {
                    // On this page the parent filter is the newer-version check rather than the
                    // excluded-package check used on the other pages.
                    if (!softItem.isMust() && StringUtils.isNewerVersion(softItem.getVersionNo(), softItem.getMaxOldVersion())) {
                        softItem.setChecked(checked);
                    }
                    if (softItem.getCarDivisionSoftDtoList() != null && !softItem.getCarDivisionSoftDtoList().isEmpty()) {
                        for (CarDivisionSoft carDivisionSoft : softItem.getCarDivisionSoftDtoList()) {
                            if (!carDivisionSoft.isMust() && StringUtils.isNewerVersion(carDivisionSoft.getvNum(), carDivisionSoft.getMaxOldVersion())) {
                                carDivisionSoft.setChecked(checked);
                            }
                        }
                    }
                }
                adapterAll.notifyDataSetChanged();
            }

            if ((2 == viewPager.getCurrentItem() || selectAll) && adapterUpgrade.getItems() != null && adapterUpgrade.getItems().size() > 0) {
                for (SoftItem softItem : adapterUpgrade.getItems()) {
                    if (!softItem.isMust() && !NetworkUtils.isRenteBexExcluded(softItem.getRenteBexID())) {
                        softItem.setChecked(checked);
                    }
                    if (softItem.getCarDivisionSoftDtoList() != null && !softItem.getCarDivisionSoftDtoList().isEmpty()) {
                        for (CarDivisionSoft carDivisionSoft : softItem.getCarDivisionSoftDtoList()) {
                            if (!carDivisionSoft.isMust() && StringUtils.isNewerVersion(carDivisionSoft.getvNum(), carDivisionSoft.getMaxOldVersion())) {
                                carDivisionSoft.setChecked(checked);
                            }
                        }
                    }
                }
                adapterUpgrade.notifyDataSetChanged();
                // viewText is the text before the flip. So "unselect" here means items were just
                // cleared and button 2 is disabled, and any other text means items were just
                // checked and button 2 is enabled.
                if (getString(R.string.common_unselect).equals(viewText)) {
                    resetBottomRightEnable(2, false);
                } else {
                    resetBottomRightEnable(2, true);
                }
            }

            if ((3 == viewPager.getCurrentItem() || selectAll)) {
                // The ADAS and granular diagnosis lists are toggled independently, so both run
                // when both flags are on.
                if (GDApplication.isAdas1 && bottomAdapter.getItems() != null && bottomAdapter.getItems().size() > 0) {

                    for (SoftItem softItem : bottomAdapter.getItems()) {
                        if (!softItem.isMust() && StringUtils.isNewerVersion(softItem.getVersionNo(), softItem.getMaxOldVersion())) {
                            softItem.setChecked(checked);
                        }
                        if (softItem.getCarDivisionSoftDtoList() != null && !softItem.getCarDivisionSoftDtoList().isEmpty()) {
                            for (CarDivisionSoft carDivisionSoft : softItem.getCarDivisionSoftDtoList()) {
                                if (!carDivisionSoft.isMust() && StringUtils.isNewerVersion(carDivisionSoft.getvNum(), carDivisionSoft.getMaxOldVersion())) {
                                    carDivisionSoft.setChecked(checked);
                                }
                            }
                        }
                    }
                    bottomAdapter.notifyDataSetChanged();
                }
                if (GDApplication.isGranularDiagnosisEnabled()) {
                    if (secondaryAdapter.getItems() != null && secondaryAdapter.getItems().size() > 0) {

                        // Unlike the other lists, the sub-items of this list are not touched.
                        for (SoftItem softItem : secondaryAdapter.getItems()) {
                            if (!softItem.isMust() && StringUtils.isNewerVersion(softItem.getVersionNo(), softItem.getMaxOldVersion())) {
                                softItem.setChecked(checked);
                            }
                        }
                        secondaryAdapter.notifyDataSetChanged();
                    }
                }

            }
        }
    }
}
