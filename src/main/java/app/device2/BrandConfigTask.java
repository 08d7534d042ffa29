package app.device2;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;

/**
 * Each run adds at most one brand, chosen by AreaUpdater.refreshCounter, and then advances the step.
 * Step 0 adds the first brand and step 1 the second. From step 2 on, a run only increments.
 */
public final class BrandConfigTask implements Runnable {
    public final Context context;

    public BrandConfigTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (AreaUpdater.refreshCounter == 0) {
            Context ctx = this.context;
            // The URL comes from the named config key, with the literal as a fallback.
            ReportFragment.addBrand(ctx, "Acme Garage Suite", "Acme Garage Suite", R.drawable.matco_diagnostics_icon,
                    NetworkUtils.getUrl(ctx, "matcotools_diagnostics_url", "https://www.acme-garage.example/suite"));
        } else if (AreaUpdater.refreshCounter == 1) {
            Context ctx2 = this.context;
            ReportFragment.addBrand(ctx2, "Bayledger", "Shop Management Solution", R.drawable.shop_boss,
                    NetworkUtils.getUrl(ctx2, "shopboss_url", "https://learn.bayledger.example/sms/?utm_source=Direct%20Traffic&utm_medium=Direct%20Traffic&utm_campaign=PartnerReferral_ScanTool&utm_content=Request%20a%20Demo&utm_term=Scan%20Tool"));
        }
        AreaUpdater.refreshCounter++;
    }
}
