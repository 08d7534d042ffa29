/*
 * Binds each HomeItem into an item_home_more cell. The name goes into a text view, and the image
 * URL loads into an ImageView. A local drawable chosen by icon name serves as the error image, and
 * a language-dependent loading placeholder is shown meanwhile. On small-screen models each root
 * view is made 40 pixels shorter, once.
 */
package com.renvenix.x431pro.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.diag.R;

import app.net.HomeItem;

import java.util.List;

import app.device2.DeviceModelUtils;

import imageloader.ImageLoader2;
import imageloader.ImageRequestBuilder;

import app.util2.CoreUtils;

public class MoreAdapter extends BaseQuickAdapter {

    public Context context;

    public MoreAdapter(List data, Context context) {
        super(R.layout.item_home_more, data);
        this.context = context;
    }

    @Override
    public final void convert(BaseViewHolder helper, Object item1) {
        HomeItem item = (HomeItem) item1;
        // The tag under R.id.root_ll marks a root that was already shortened. Without it, each
        // rebind of a recycled holder would subtract another 40.
        if (DeviceModelUtils.isSmallScreenModel() && helper.getView(R.id.root_ll).getTag(R.id.root_ll) == null) {
            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.root_ll).getLayoutParams();
            layoutParams.height = layoutParams.height - 40;
            helper.getView(R.id.root_ll).setLayoutParams(layoutParams);
            helper.getView(R.id.root_ll).setTag(R.id.root_ll, Boolean.TRUE);
        }
        helper.setText(R.id.tv_name, item.name);
        ImageRequestBuilder imgRequest = ImageLoader2.with(context).load(item.imageUrl);

        // Look up the local drawable by icon name, falling back to the default icon
        String iconName = item.iconName;
        CoreUtils.logMessage(android.os.StringConcatHelper.concat("cycode\uff1a", iconName));
        int resId;
        try {
            resId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so unknown icon names fall
            // back to home_currency.
            if (resId == 0) {
                resId = context.getResources().getIdentifier("home_currency", "drawable", context.getPackageName());
            }
        } catch (Exception e) {
            resId = context.getResources().getIdentifier("home_currency", "drawable", context.getPackageName());
        }
        imgRequest.errorResId = resId;
        // The placeholder depends only on whether the language code equals "1002".
        int holdRes = DeviceModelUtils.getLanguageCode().equals("1002") ? R.drawable.hdpro_loading : R.drawable.hdpro_loading_en;
        imgRequest.placeholderResId = holdRes;
        // prepare() must run after both resource ids are set and before into() starts the load.
        imgRequest.prepare();
        imgRequest.into(((ImageView) helper.getView(R.id.iv_img)));
    }
}
