/*
 * Shows a developer information screen. It inflates the developer layout, then fills the message
 * and address text views from two stored configuration values. When the application's
 * isMagnetiProject flag is set, fixed string resources are used instead. The title comes from a
 * string resource, and the title bar's right menu is reset to a single home button.
 */
package app.ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;

import config.ConfigStore;
import app.http.RequestException;

public class BaseFragment2 extends BaseFragment {
    public TextView addressView;
    public TextView messageView;

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_developer, container, false);
    }
 
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        this.messageView = (TextView) this.mContentView.findViewById(R.id.tv_message);
        this.addressView = (TextView) this.mContentView.findViewById(R.id.tv_address);
        ConfigStore conf = ConfigStore.getInstance(this.mContext);
        try {
            String contentMessage = conf.get("developer_name");
            String contentAddress = conf.get("developer_address");
            // An empty or missing stored value leaves the layout's own text in place.
            if (!TextUtils.isEmpty(contentMessage)) {
                this.messageView.setText(contentMessage);
            }
            if (!TextUtils.isEmpty(contentAddress)) {
                this.addressView.setText(contentAddress);
            }
            // This check comes after the stored values are applied, so the flag overrides them
            // even when they are set.
            if (GDApplication.isMagnetiProject) {
                this.messageView.setText(getString(R.string.developer_des_magneti));
                this.addressView.setText(getString(R.string.developer_address_magneti));
            }
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }
 
    @Override
    public final String getFragmentTitle() {
        return getString(R.string.developer_info);
    }
}
