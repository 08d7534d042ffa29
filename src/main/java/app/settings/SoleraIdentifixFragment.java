/*
 * Settings page showing a single image; tapping it opens a web page inside the app.
 * onActivityCreated attaches the click handler. onClick reads the page address from the config
 * store and falls back to a built-in address when the lookup fails or returns empty. It then
 * replaces this fragment with WebFragment, passing the address and select item 116 in the bundle.
 */
package app.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.WebFragment;
import config.ConfigStore;
import app.http.RequestException;

/**
 * SOLERA IDENTIFIX
 */
public class SoleraIdentifixFragment extends com.renvenix.x431pro.activity.BaseFragment implements View.OnClickListener {
    @Override
    public final String getFragmentTitle() {
        return getString(R.string.solera_identifix);
    }

    @Override
    public final int getSelectItem() {
        return 116;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ImageView imageView = mContentView.findViewById(R.id.iv);
        imageView.setOnClickListener(this);
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_solera_identifix, container, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv) {
            String url;
            try {
                // The URL comes from the config value "solera_identifix". A RequestException from
                // the lookup leaves the URL empty.
                ConfigStore configStore = ConfigStore.getInstance(mContext);
                url = configStore.getValue("solera_identifix");
            } catch (RequestException e) {
                url = null;
            }
            // TextUtils.isEmpty treats both the null left by the caught exception and an empty
            // config value as missing.
            if (TextUtils.isEmpty(url)) {
                url = "https://store.solera.com/product/direct-hit-professional-with-mobile/?lead_source=lt";
            }
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_url", url);
            // 116 is the same value getSelectItem returns, so the web page is tagged with this
            // fragment's menu item.
            bundle.putInt("bundle_key_select_item", 116);
            replaceFragment(WebFragment.class.getName(), bundle, 1);
        }
    }
}
