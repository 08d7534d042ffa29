/*
 * Shows a row of image ads in a ViewPager and advances it on a timer. The caller must call
 * setAdapter and getView with a container before setData. setData turns each JSON entry into an
 * ImageView, loads its image, reports display events and attaches click handling, then hands the
 * views to setViewList, which sizes the page cycle and picks a start item. startAutoScroll runs a
 * Timer whose task, on a background thread, checks scrollState and lastPageChangeTime and then
 * posts a message. ImageHandler receives it on the thread that created the banner and calls
 * changePage.
 */
package com.zenmeno.adlibrary.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenmeno.adlibrary.manager.ClickManager;
import com.zenmeno.adlibrary.manager.ImageManager;
import com.zenmeno.adlibrary.net.HttpUtils;
import com.zenmeno.adlibrary.port.IHttpFinishedListener;
import com.zenmeno.adlibrary.port.ImageLoaderListener;
import com.zenmeno.adlibrary.utils.AdError;
import com.zenmeno.adlibrary.utils.DisplayUtils;
import com.zenmeno.adlibrary.utils.GDTLogger;
import com.zenmeno.adlibrary.utils.UrlUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义自动滚动Banner(4秒轮播切换)
 *
 */
public class AutoScrollBanner extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Only its half, 5000, is used here, as the base for the starting item chosen in setViewList.
     */
    public static final int VIEWPAGER_COUNT = 10000;
    public ViewPager viewPager;
    public BaseAutoScrollViewAdapter adapter;
    public boolean autoScrollEnabled = true;
    public Timer timer;
    /**
     * Holds the last ViewPager scroll state; the timer task skips its tick unless it is
     * SCROLL_STATE_IDLE, so no switch is requested while a drag or settle is in progress.
     */
    public int scrollState;
    /**
     * Number of distinct ads. It stays 0 until setViewList sees a non-empty list, and it is half
     * the list size when a 2- or 3-item list was doubled.
     */
    public int pageCount = 0;
    public int intervalMillis = 4000;
    public long lastPageChangeTime;
    /**
     * Handler's no-argument constructor binds to the Looper of the constructing thread, so
     * changePage runs there rather than on the Timer thread.
     */
    public ImageHandler handler = new ImageHandler(new WeakReference<AutoScrollBanner>(this));
    public ViewGroup parentView;
    public AbstractBannerADListener listener;
    public Context context;
    /**
     * Reused by each setData call: it is cleared first, then filled with one ImageView per JSON
     * entry.
     */
    public ArrayList<View> imageViews=new ArrayList<View>();


    public AutoScrollBanner(Context context) {
        super(context);
        this.context=context;
        initLayout(context);
    }

    public AutoScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initLayout(context);
    }

    public AutoScrollBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        initLayout(context);
    }

    /**
     * 初始化布局
     */
    public final void initLayout(Context context) {
        // Wraps the ViewPager in a full-width LinearLayout with a fixed height of 100 dp converted
        // to pixels; the banner then listens to its own page changes.
        LinearLayout linearLayout=new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        viewPager=new ViewPager(context);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight=-1;
        lp.height= DisplayUtils.dip2px(context,100);
        linearLayout.addView(viewPager,lp);
        viewPager.addOnPageChangeListener(this);
        addView(linearLayout);


    }

    /**
     * Each array element must have string keys imageUrl, viewId, clickUrl and urlType. A missing
     * key throws JSONException, which ends the loop, skips setViewList and attaching, and reports
     * onNoAD.
     */
    public void setData(JSONArray arr)
    {
        try {
            imageViews.clear();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jo;

                jo=arr.getJSONObject(i);
                final String image=jo.getString("imageUrl");
                final String url=jo.getString("viewId");
                final String clickurl=jo.getString("clickUrl");
                final String urltype=jo.getString("urlType");
                final ImageView view=new ImageView(context);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                synchronized (view) {
                    ImageManager imageManager = new ImageManager(context);
                    imageManager.setImageLoaderListener(new ImageLoaderListener() {
                        @Override
                        public void Loading(View v, String response) {
                            Log.e("Response Loading:", response);
                        }

                        @Override
                        public void onSuccess(View v, Bitmap bitmap, String loadedUrl) {
                        // Runs per image that loads: it reports receipt, shows the bitmap, then
                        // sends a GET to the display-event URL built from viewId and wires
                        // ClickManager with the click URL and urlType.
                        if(listener!=null)
                        {
                            listener.onADReceiv();
                        }
                        view.setImageBitmap(bitmap);
                        final AutoScrollBanner banner=AutoScrollBanner.this;
                        HttpUtils util=new HttpUtils(context);
                        util.setUrl(UrlUtils.setDisplayevent(url));
                        util.setMothed("GET");
                        util.setListener(new IHttpFinishedListener(){
                            @Override
                            public void onSuccess(Object result) {
                                GDTLogger.e("Banner-displayevent" + result);
                                // Exposure is reported only after the display-event request
                                // succeeds; a failed request is only logged.
                                if (banner.listener != null) {
                                    banner.listener.onADExposure();
                                }
                            }

                            @Override
                            public void onError(String msg, int code) {
                                GDTLogger.e("Banner-displayevent" + msg + code);
                            }
                        });
                        util.start();
                        ClickManager clickManager = new ClickManager(context, view, url,clickurl);
                        clickManager.setAbstractBannerADListener(listener);
                        clickManager.setTypeParam(urltype);
                }

                        @Override
                        public void onError(View v, String response, String url) {
                            // Each failed image reports onNoAD on its own, so one banner can
                            // report both receipt and no-ad for different entries.
                            if(listener!=null)
                            {
                                listener.onNoAD(new AdError());
                            }
                        }
                    });
                    imageManager.request(image,view );
                }
                imageViews.add(view);
            }
            // setViewList needs the adapter set through setAdapter, and the next line needs the
            // container passed to getView.
            setViewList(imageViews);
        parentView.addView(this);
        } catch (JSONException e) {
            e.printStackTrace();
            if(listener!=null)
            {
                listener.onNoAD(new AdError());
            }
        }
    }
    /**
     * 设置ViewList
     *
     * @param viewList Banner的View集合
     */

    public void setViewList(List<View> viewList) {
        // The parameter is only checked for emptiness; setData passes imageViews itself, which the
        // rest of the method reads directly.
        viewPager.setAdapter(adapter);
        if (viewList.size() > 0) {
            GDTLogger.e("长度==="+imageViews.size());
            // Lists of 2 or 3 views are doubled, e.g. 3 views become 6 entries with pageCount 3; a
            // single view or 4 and more are left as they are.
            if(imageViews.size() <4 && imageViews.size()>1) {
                imageViews.addAll(imageViews);
                pageCount =imageViews.size() /2;
            }else{
                pageCount =imageViews.size();
            }
            // A single view clears autoScrollEnabled, so startAutoScroll does nothing, and item 0
            // is shown.
            if (imageViews.size() ==1) {
                // 长度为一的情况需要特殊处理
                autoScrollEnabled = false;
                adapter.setList(imageViews);
                this.adapter.notifyDataSetChanged();
                viewPager.setCurrentItem(0);
            } else {
                autoScrollEnabled = true;
                adapter.setList(imageViews);
                // The start item below, traced with pageCount 3: 5000 % 3 is 2, so item 4998 is
                // selected, and 4998 % 3 is 0, the first view.
                this.adapter.notifyDataSetChanged();
                // 为保证轮播动画的连续性,设置索引值为不大于5000的页数整数倍，
                // 这样页面指针指向的便是List<View>的第一个元素
                viewPager.setCurrentItem(VIEWPAGER_COUNT/2 - VIEWPAGER_COUNT/2 % pageCount);
            }
        }
    }

    /**
     * 自动切换到下一页
     */
    public void changePage() {
        // Advances one virtual page, so from 4998 the next ticks go to 4999, 5000 and onward.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        lastPageChangeTime = 0;
    }

    /**
     * Stores the container that setData later adds the banner to; it must be called before
     * setData.
     */
    public void getView(ViewGroup view)
    {
        this.parentView=view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // This is set for swipes and timer switches alike, but changePage clears it after a timer
        // switch. The timer waits until a full interval has passed since this time.
        lastPageChangeTime = System.currentTimeMillis();
        // Guards the modulo below, since pageCount stays 0 until setViewList sees a non-empty
        // list.
        if (0 == pageCount) {
            return;
        }
        int idx = arg0 % pageCount;
    }

    /**
     * 设置Banner的监听器
     */
    public void setAbstractBannerADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    /**
     * 设置ViewPage的适配器
     *
     * @param adapter ViewPage页面的适配器
     */
    public void setAdapter(BaseAutoScrollViewAdapter adapter) {
        this.adapter = adapter;
    }



    public void setAutoScroll(boolean isOpen) {
        if (isOpen) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    public void startAutoScroll() {
        // Does nothing when a single-view list cleared autoScrollEnabled.
        if (autoScrollEnabled && handler != null) {
            // The first tick comes after one interval and then one per interval. Ticks run on the
            // Timer's own thread, so the task only checks state and posts a message.
            timer = new Timer();
            /** 间隔一定的时间发送切换消息 **/
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (scrollState != ViewPager.SCROLL_STATE_IDLE) {
                        return;
                    }

                    // A swipe-driven selection within the last interval skips this tick.
                    if (System.currentTimeMillis() - lastPageChangeTime < intervalMillis) {
                        return;
                    }

                    Context context = getContext();
                    if (null == context) {
                        return;
                    }

                    // 发送消息切换
                    if (handler != null) {
                        handler.sendEmptyMessage(AUTO_SWITCH_ALLPAGE);
                    }
                }
            }, intervalMillis, intervalMillis);
        }
    }

    public void stopAutoScroll() {
        // Cancels only the Timer currently held in the field; startAutoScroll creates a new one,
        // so scrolling can be restarted.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 图片轮播中使用的消息
     */
    private static final int AUTO_SWITCH_ALLPAGE = 122459093;

    /**
     * 自动切换图片消息
     *
     */
    public static class ImageHandler extends Handler {
        /**
         * Weak, so a queued message does not keep a detached banner reachable; if the banner was
         * collected, the message is dropped.
         */
        public WeakReference<AutoScrollBanner> bannerRef;

        public ImageHandler(WeakReference<AutoScrollBanner> bannerRef) {
            this.bannerRef = bannerRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AutoScrollBanner banner = bannerRef.get();
            if (banner == null)
                return;
            switch (msg.what) {
                case AUTO_SWITCH_ALLPAGE:
                    banner.changePage();
                    break;
            }
        }
    }
}
