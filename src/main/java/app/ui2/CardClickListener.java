package app.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.setting.RenewalMethodSelectActivity;
import com.renvenix.x431pro.activity.setting.SoftwareRenewalCardActivateActivity;
import com.renvenix.x431pro.activity.setting.fragment.SoftwareRenewalHomeActivity;
import com.renvenix.x431pro.utils.NetworkUtils;

import app.diagnose.web.ContactDealerFragment;
import com.renvenix.x431pro.widget.HomePageItems;
import toast.ToastUtils;

/**
 * Renewal option cards: buying online opens the renewal shop (its payment checks decide), contact
 * dealer opens the configured contact page, the renewal card opens its card entry.
 */
public final class CardClickListener implements HomePageItems.ItemClickListener {
    public final RenewalMethodSelectActivity activity;

    public CardClickListener(RenewalMethodSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int i, View view) {
        int titleRes = activity.renewalCards.get(i).titleRes;
        if (titleRes == R.string.software_renewal_buy_online) {
            Intent intent = new Intent(activity, SoftwareRenewalHomeActivity.class);
            intent.putExtra("serialNo", activity.serialNumber);
            intent.putExtra("renteBexId", activity.renteBexId);
            activity.startActivity(intent);
        } else if (titleRes == R.string.software_renewal_contact_dealer) {
            String url = NetworkUtils.getConfigString(activity, "launchusa_contact_url", "");
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showToast(activity, R.string.get_data_fail);
                return;
            }
            Bundle args = new Bundle();
            args.putString("fragmentName", ContactDealerFragment.class.getName());
            args.putString("bundle_key_url", url);
            Intent intent = new Intent(activity, MineModelActivity.class);
            intent.putExtras(args);
            activity.startActivity(intent);
        } else if (titleRes == R.string.software_renewal_card) {
            Intent intent = new Intent(activity, SoftwareRenewalCardActivateActivity.class);
            intent.putExtra("serialNo", activity.serialNumber);
            activity.startActivity(intent);
        }
    }
}
