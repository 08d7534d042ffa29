/*
 * A draggable floating button, added to a window through WindowManager, that lets the user switch
 * between the repair web page and the diagnosis screen. Each of the four constructors inflates its
 * own layout, and the first three record its size in the static floatWidth and floatHeight, which
 * therefore hold the size of the last such view built. setParams must supply the window's layout
 * parameters before any drag, and setiRepairActivity must supply the activity before any click.
 * Touches go first through onInterceptTouchEvent, which lets short moves reach the child views as
 * clicks, then through onTouchEvent, which moves the window.
 */
package com.renvenix.x431pro.module.IRepair;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.ActivityStack;

/**
 * 诊断悬浮按钮
 */
public class FloatWindowIRepiar extends FrameLayout implements View.OnClickListener {
    /**
     * Raw screen position of the current touch anchor; set on each down and, while dragging, after
     * each step that is applied.
     */
    public float downX;
    public float downY;
    /**
     * Offset from the anchor to the latest move position, in pixels.
     */
    public float deltaX;
    public float deltaY;

    /**
     * Shared by all instances, so each of the first three constructors overwrites the size of any
     * earlier instance.
     */
    public static int floatWidth;
    public static int floatHeight;
    public final WindowManager windowManager;
    /**
     * Window parameters changed in place while dragging; null until setParams is called.
     */
    public WindowManager.LayoutParams layoutParams;
    public TextView textView;
    public ImageView imageView;
    /**
     * Activity used by both branches of onClick; must be set before the first click.
     */
    public IRepairActivity repairActivity;

    /**
     * Shows the picture stored at url, decoded smaller when scale is below 1; no click listeners
     * are set here.
     */
    public FloatWindowIRepiar(Context context, String url, float scale) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Sample size is 1 for scale above 1, otherwise 1/scale rounded to the nearest whole
        // number: scale 0.5 gives 2.5 and so 2, scale 0.3 gives 3.83 and so 3, scale 1 gives 1.5
        // and so 1.
        int b = scale > 1 ? 1 : (int) (1 / scale + 0.5);
        BitmapFactory.Options options = new BitmapFactory.Options();  //创建BitmapFactory.Options对象
        options.inSampleSize = b;  //按缩放比例设置采样率，缩小解码后的图片
        // decodeFile returns null when the file can't be decoded, and the image view is then left
        // empty.
        Bitmap bitmap = BitmapFactory.decodeFile(url, options);
        LayoutInflater.from(context).inflate(R.layout.picture_floating_btn, this);
        View diagnoseView = findViewById(R.id.layout_float_window);
        floatWidth = diagnoseView.getLayoutParams().width;
        floatHeight = diagnoseView.getLayoutParams().height;
        imageView = (ImageView) diagnoseView.findViewById(R.id.img);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Looks up the text and image views but registers no click listener, so taps on this layout
     * never reach onClick.
     */
    public FloatWindowIRepiar(Context context, int a) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.floating_view_share_device, this);
        View diagnoseView = findViewById(R.id.layout_float_window);
        floatWidth = diagnoseView.getLayoutParams().width;
        floatHeight = diagnoseView.getLayoutParams().height;
        textView = (TextView) diagnoseView.findViewById(R.id.tv);
        imageView = (ImageView) diagnoseView.findViewById(R.id.img);
    }

    /**
     * This is the only constructor that makes this view the click listener of the text and the
     * image, so only this layout toggles between the two screens.
     */
    public FloatWindowIRepiar(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.repair_floating_btn, this);
        View diagnoseView = findViewById(R.id.layout_float_window);
        floatWidth = diagnoseView.getLayoutParams().width;
        floatHeight = diagnoseView.getLayoutParams().height;
        textView = (TextView) diagnoseView.findViewById(R.id.tv);
        textView.setOnClickListener(this);
        imageView = (ImageView) diagnoseView.findViewById(R.id.img);
        imageView.setOnClickListener(this);
    }

    /**
     * Shows str in the tv_show label; floatWidth and floatHeight keep the values an earlier
     * construction set.
     */
    public FloatWindowIRepiar(Context context, String str) {
        super(context);

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final View floatView = LayoutInflater.from(context).inflate(R.layout.diagnose_floating_view, this);
        TextView tv_show = (TextView) floatView.findViewById(com.renvenix.location.R.id.tv_show);
        tv_show.setText(str);
        View diagnoseView = findViewById(R.id.layout_float_window);
        int backgroundId;
        // The transparent background is used when the transparent style is on, or when themes are
        // supported and the app asks for a transparent float; otherwise the dark background is
        // used.
        if(!NetworkUtils.isTransparentStyle()){
            if(NetworkUtils.isThemeSupported() && GDApplication.useTransparentFloat){
                backgroundId = R.drawable.bg_cir_transparent_60;
            }else {
                backgroundId = R.drawable.bg_cir_float_darkbg;
            }
        }else{
            backgroundId = R.drawable.bg_cir_transparent_60;
        }
        diagnoseView.setBackgroundResource(backgroundId);

    }


    /**
     * Must be given the parameters the view was added with, because onTouchEvent changes them and
     * passes them back to updateViewLayout.
     */
    public void setParams(WindowManager.LayoutParams params) {
        this.layoutParams = params;
    }

    public void setText(String text) {
        if (null != textView) {
            textView.setText(text);
        }
    }

    public void setiRepairActivity(IRepairActivity repairActivity) {
        this.repairActivity = repairActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tapping the text hides it, shows the image and brings the diagnosis screen forward;
        // tapping the image does the reverse and opens the repair page, so the visible view leads
        // to the other screen.
        switch (v.getId()) {
            case R.id.tv:
                textView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                // When the repair page runs inside MainActivity, the target screen is started
                // within it; otherwise the repair task moves to the background and
                // DiagnoseActivity is started.
                if (repairActivity.getParent() != null && repairActivity.getParent() instanceof MainActivity) {
                    AppUtils.startInMainActivity(repairActivity, repairActivity.targetActivityClass, null);
                } else {
                    repairActivity.moveTaskToBack(true);
                    repairActivity.startActivity(new Intent(repairActivity, DiagnoseActivity.class));
                }
                break;
            case R.id.img:
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                // The running DiagnoseActivity is taken from the activity stack so the repair page
                // can be started from it.
                DiagnoseActivity activity = (DiagnoseActivity) ActivityStack.getInstance().getActivity(DiagnoseActivity.class);
                Intent intent = new Intent(activity, IRepairActivity.class);
                if (activity.getParent() != null && activity.getParent() instanceof MainActivity) {
                    // Inside MainActivity the repair activity's own class is started again with
                    // its current intent, so the fault code and VIN it was opened with are kept.
                    AppUtils.startInMainActivity(repairActivity, repairActivity.getClass(), repairActivity.getIntent());
                } else {
                    activity.startActivity(intent);
                }
                break;
            default:
                break;
        }
        // The click is reported to analytics after either branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is stored so that later moves can be measured from it.
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float nowX = event.getRawX();
                float nowY = event.getRawY();
                // 移动距离超过阈值时拦截事件，交给自身处理拖动
                if ((float) Math.sqrt((downX - nowX) * (downX - nowX) + (downY - nowY) * (downY - nowY)) > 15) {
                    // Intercepting takes the gesture away from the child views, so a move of more
                    // than 15 px counts as a drag, not a click: a move of (12, 12) is about 17 px
                    // and is intercepted, while (9, 12) is exactly 15 and is not.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float nowX = event.getRawX();
                float nowY = event.getRawY();
                // The delta is measured from the last anchor, not from the first down.
                deltaX = nowX - downX;
                deltaY = nowY - downY;

                // The window moves only in steps larger than 15 px; smaller moves leave the anchor
                // unchanged, so they add up until the threshold is passed.
                if ((float) Math.sqrt((downX - nowX) * (downX - nowX) + (downY - nowY) * (downY - nowY)) > 15) {
                    downX = nowX;
                    downY = nowY;

                    // The delta is subtracted: a finger move of +30 px in x lowers layoutParams.x
                    // by 30.
                    layoutParams.x -= (int) deltaX;
                    layoutParams.y -= (int) deltaY;
                    // Requires this view to be attached to windowManager and layoutParams to have
                    // been set.
                    windowManager.updateViewLayout(this, layoutParams);
                    return true;
                }

                break;

        }
        return super.onTouchEvent(event);
    }


}
