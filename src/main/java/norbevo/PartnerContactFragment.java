/*
 * Shows a web contact page, which HelpFragment opens in partner edition. getUrl tries UK, then AU,
 * then one app flavor, with a general page as the fallback. The title and selection 56 are the
 * same as CustomerServiceFragment's, so the help menu highlights the same row either way.
 */
package norbevo;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.WebFragment;
import com.renvenix.x431pro.utils.AppUtils;

public class PartnerContactFragment extends WebFragment {

    @Override
    public String getUrl() {
        String url;
        if (AppUtils.isUkEdition()) {
            url = "https://uk.partner.example/about/contact-us/";
        } else if (AppUtils.isAuEdition()) {
            url = "https://au.partner.example/contact/";
        } else if (AppUtils.isAppFlavor("asTech_AIO_Audatex_APP")) {
            url = "http://cs.partner.example/support";
        } else {
            url = "https://www.partner.example/contact-us/";
        }
        return url;
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.launch_customer_service);
    }

    @Override
    public int getSelectItem() {
        return 56;
    }

}
