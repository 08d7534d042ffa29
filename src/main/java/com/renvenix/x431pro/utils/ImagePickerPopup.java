/*
 * Builds a small popup with camera, gallery and cancel buttons, and reports the choice through the
 * public listener field. Camera reports code 1 and gallery reports code 2, each with null data.
 * Cancel never calls the listener. Every button press, and a tap on the popup background,
 * dismisses the window. The window is only created here, so the caller must show it through
 * popupWindow and set listener before the user taps.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import callback.ResultCallback;

/**
 * 弹出图片选择器(照相和打开图库)
 */
public final class ImagePickerPopup implements View.OnClickListener {

    public PopupWindow popupWindow;
    public ResultCallback listener;
    public View popupView;

    public ImagePickerPopup(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;

        popupView = LayoutInflater.from(context).inflate(R.layout.layout_report_logo_popup_dialog, null);
        Button btnPhotograph = (Button) popupView.findViewById(R.id.pop_btnCamera);
        Button btnAlbum = (Button) popupView.findViewById(R.id.pop_btnLocalImage);
        Button btnCancle = (Button) popupView.findViewById(R.id.pop_btnCancel);
        btnPhotograph.setOnClickListener(this);
        btnAlbum.setOnClickListener(this);
        btnCancle.setOnClickListener(this);

        // 根据屏幕方向设置弹窗尺寸
        int w = screenWidth / 3;
        int h = screenHeight / 3;
        // Portrait screens get a wider but shorter window, for example 1080x1920 gives 540x480,
        // while a 1920x1080 landscape screen gives 640x360.
        if (screenHeight > screenWidth) {
            w = screenWidth / 2;
            h = screenHeight / 4;
        }
        popupWindow = new PopupWindow(popupView, w, h);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // A non-null background drawable is set below so that touches outside the window dismiss
        // it.
        popupWindow.setOutsideTouchable(true);
        // 设置透明背景
        Resources resources = context.getResources();
        popupWindow.setBackgroundDrawable(new BitmapDrawable(resources, (Bitmap) null));
        // 点击弹窗视图时关闭弹窗
        popupView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Taps on the popup root that the buttons do not consume close the window without
                // notifying the listener.
                dismissPopup();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public final void dismissPopup() {
        popupWindow.dismiss();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Views with other ids fall to default and do nothing, but the click is still tracked
        // below.
        switch (v.getId()) {
            default:
                break;
            case R.id.pop_btnCamera:
                if (listener != null) {
                    // The listener runs before the window is dismissed, and a null listener just
                    // dismisses.
                    listener.onResult(1, null);
                    dismissPopup();
                    break;
                }
                dismissPopup();
                break;

            case R.id.pop_btnLocalImage:
                if (listener != null) {
                    listener.onResult(2, null);
                    dismissPopup();
                    break;
                }
                dismissPopup();
                break;

            case R.id.pop_btnCancel:
                dismissPopup();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
