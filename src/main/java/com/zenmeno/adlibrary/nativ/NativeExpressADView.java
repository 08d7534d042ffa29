/*
 * Builds a vertical ad card from one ad entry: an empty title, an image sized from the entry's
 * width-to-height ratio, and a bottom row holding an ad label, an empty message and a close
 * control. The constructor runs initView, which reads the entry, starts the image download and
 * takes clickUrl and viewId. Those two values are used later: render sends a display event for
 * viewId, and a tap passes both values to ClickManager. Close, exposure, image-failure and click
 * events reach the caller through NativeExpressADListener.
 */
package com.zenmeno.adlibrary.nativ;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeno.adlibrary.manager.ClickManager;
import com.zenmeno.adlibrary.manager.ImageManager;
import com.zenmeno.adlibrary.net.HttpUtils;
import com.zenmeno.adlibrary.port.IHttpFinishedListener;
import com.zenmeno.adlibrary.port.ImageLoaderListener;
import com.zenmeno.adlibrary.utils.AdError;
import com.zenmeno.adlibrary.utils.DisplayUtils;
import com.zenmeno.adlibrary.utils.GDTLogger;
import com.zenmeno.adlibrary.utils.UrlUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这是一个用于加载和展示原生模板（Native Express）广告的广告视图。
 */

public class NativeExpressADView extends LinearLayout implements View.OnClickListener {


    public Context context;
    /**
     * One ad entry; initView reads posWidth, posHeight, imageUrl, clickUrl and viewId from it.
     */
    public JSONObject adData;
    /**
     * Filled by initView from adData and used by onClick; it stays null when adData is null or a
     * field is missing.
     */
    public String clickUrl;
    /**
     * Also filled by initView; render builds its display-event URL from it and onClick passes it
     * to ClickManager.
     */
    public String viewId;
    public ImageView imageView;
    public NativeExpressADListener listener;
    /**
     * Width taken from ADSize, passed through dip2px and capped at DisplayUtils.getWidth when the
     * layout is built.
     */
    public int width;


    public final void initView() {
        double rate = -1;
        if (adData != null) {
            try {
                String posHeight = adData.getString("posHeight");
                // rate is posWidth divided by posHeight as a double: 640 and 320 give 2.0, which
                // is used below to derive the image height from the available width.
                rate = Integer.parseInt(adData.getString("posWidth")) / (Integer.parseInt(posHeight) * 1.0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // imageViewheight=(imageviewwidth-20)/rate;
        int padding = DisplayUtils.dip2px(context, 10);
        this.setBackgroundColor(Color.parseColor("#ffffff"));
        this.setPadding(padding, padding, padding, padding);
        this.setOrientation(LinearLayout.VERTICAL);

        // If the dip2px width is larger than the screen width from getWidth, the card takes the
        // screen width instead.
        if (DisplayUtils.dip2px(context, width) > DisplayUtils.getWidth(context)) {
            this.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.getWidth(context), LayoutParams.WRAP_CONTENT));
        } else {
            this.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dip2px(context, width), LayoutParams.WRAP_CONTENT));
        }
        this.setOnClickListener(this);
        TextView title = new TextView(context);
        title.setText("");
        title.setTextSize(14);
        title.setMaxLines(2);
        title.setTextColor(Color.parseColor("#000000"));
        imageView = new ImageView(context);
        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        imageParams.setMargins(0, padding, 0, padding);
        int imageViewHeight;
        // Example with rate 2.0 and getWidth 1080: a dip2px width of 600 gives ceil((600 - 20) /
        // 2.0) = 290, while 1200 exceeds 1080 and gives ceil(1080 / 2.0) = 540.
        if (DisplayUtils.dip2px(context, width) > DisplayUtils.getWidth(context)) {
            imageViewHeight = (int) Math.ceil((DisplayUtils.getWidth(context)) / rate);
        } else {
            imageViewHeight = (int) Math.ceil((DisplayUtils.dip2px(context, width) - 20) / rate);
        }
        imageParams.height = imageViewHeight;
        imageView.setLayoutParams(imageParams);
        // FIT_XY stretches the bitmap to fill exactly the box computed above, so the ratio from
        // adData decides the shape.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (adData != null) {
            try {
                String imageUrl = adData.getString("imageUrl");
                clickUrl = adData.getString("clickUrl");
                viewId = adData.getString("viewId");
                synchronized (imageView) {
                    ImageManager manager = new ImageManager(context);
                    manager.setImageLoaderListener(new ImageLoaderListener() {

                        @Override
                        public void onSuccess(View view, Bitmap bmp, String url) {
                            imageView.setImageBitmap(bmp);
                        }

                        @Override
                        public void Loading(View view, String loadingUrl) {
                            Log.e("Response Loading:", loadingUrl);
                        }

                        @Override
                        public void onError(View view, String errorBodyMessage, String errorUrl) {
                            // A failed image download reports onNoAD on this listener, even though
                            // onADLoaded has already delivered this view.
                            if (NativeExpressADView.this.listener != null) {
                                NativeExpressADView.this.listener.onNoAD(new AdError());
                            }
                            GDTLogger.e(errorUrl + ":" + errorBodyMessage);
                        }
                    });
                    manager.request(imageUrl, imageView);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LinearLayout bottomLinearLayout = new LinearLayout(context);
        // The bottom row has a fixed height of 20 from dip2px, matching the label height set
        // below.
        LayoutParams bottomLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 20));
        bottomLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        bottomLinearLayout.setLayoutParams(bottomLayoutParams);
        TextView icon = new TextView(context);
        icon.setBackgroundColor(Color.parseColor("#dddddd"));
        icon.setHeight(DisplayUtils.dip2px(context, 20));
        icon.setText("广告");
        icon.setGravity(Gravity.CENTER);
        icon.setTextColor(Color.parseColor("#ffffff"));
        icon.setTextSize(12);
        // These padding values are raw pixels, unlike the dip2px padding used elsewhere in the
        // card.
        icon.setPadding(10, 5, 10, 5);
        LayoutParams iconLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        icon.setLayoutParams(iconLayoutParams);
        // The margin is set on the params object that is already attached to the icon, so it still
        // applies at layout.
        iconLayoutParams.setMargins(0, 0, padding, 0);
        TextView message = new TextView(context);
        message.setText("");
        icon.setMaxLines(1);
        message.setTextColor(Color.parseColor("#000000"));
        message.setTextSize(13);
        LayoutParams messageLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the empty message take the rest of the row, which pushes the close view to
        // the right end.
        messageLayoutParams.weight = 1;
        message.setLayoutParams(messageLayoutParams);
        View close = new NavCloseView(context);
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.height = DisplayUtils.dip2px(context, 13);
        closeParams.width = DisplayUtils.dip2px(context, 13);
        closeParams.gravity = Gravity.CENTER_VERTICAL;
        close.setLayoutParams(closeParams);
        close.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Closing clears the children but leaves this view in its parent; the listener
                // receives the view, so the host can remove it.
                NativeExpressADView.this.removeAllViews();
                if (NativeExpressADView.this.listener != null) {
                    NativeExpressADView.this.listener.onADClosed(NativeExpressADView.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bottomLinearLayout.addView(icon);
        bottomLinearLayout.addView(message);
        bottomLinearLayout.addView(close);
        // Children stack top to bottom in this order: title, image, bottom row.
        this.addView(title);
        this.addView(imageView);
        this.addView(bottomLinearLayout);
    }


    /**
     * Stores context, adData, listener and the ADSize width before initView, because initView
     * reads all of them; posId and adStyle are not kept.
     */
    public NativeExpressADView(Activity context, ADSize adSize, String posId, String adStyle, JSONObject adData, NativeExpressADListener listener) {
        super(context);
        this.context = context;
        this.adData = adData;
        this.listener = listener;
        this.width = adSize.getWidth();
        initView();
    }

    /**
     * 模板
     */
    public NativeExpressADView(Context context, ADSize adSize, String placementId, String adStyle, JSONObject adData, HashMap<String, JSONObject> supportClickExtraClickType) {
        // Only context is set, so initView runs with adData null and width 0: no image request is
        // made and clickUrl and viewId stay null.
        super(context);
        this.context = context;
        initView();
    }


    /**
     * 请求渲染模板接口
     */
    public void render() {
        // Sends a GET to the display-event URL built from viewId, which initView must already have
        // filled from adData.
        final HttpUtils httpUtils = new HttpUtils(context);
        httpUtils.setUrl(UrlUtils.setDisplayevent(viewId));
        httpUtils.setMothed("GET");
        httpUtils.setListener(new IHttpFinishedListener() {
            @Override
            public void onSuccess(Object data) {
                GDTLogger.e("模板displayevent" + data);
                if (listener != null) {
                    // Exposure is reported only when the display-event request succeeds; a failure
                    // is just logged.
                    listener.onADExposure(NativeExpressADView.this);
                }
            }

            @Override
            public void onError(String error, int err) {
                GDTLogger.e("模板displayevent" + error + err);
            }
        });
        httpUtils.start();
    }

    /**
     * 释放广告
     */
    public void destroy() {
        // Removes the card's children only; the view itself stays wherever it was attached.
        removeAllViews();
    }


    /**
     * 设置广告尺寸
     */
    public void setAdSize(ADSize adSize) {
        // Updates the width that initView reads; initView is not called here, so the current
        // layout is not rebuilt.
        this.width = adSize.getWidth();
        adSize.getHeight();

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap creates a ClickManager with this view, viewId and clickUrl and gives it the
        // listener; what happens after that is up to ClickManager.
        ClickManager clickManager = new ClickManager(context, this, viewId, clickUrl);
        clickManager.setNativeExpressADListener(listener);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
