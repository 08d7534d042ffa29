/*
 * Horizontal announcement strip with a single-line marquee text that fills the spare width and a
 * 24 dp close icon at its right. Clicks on the text and on the icon go to separate listener
 * objects that are given this view. An AnnouncementTicker runnable is posted on the view's handler
 * 8 seconds after the view is attached, and it is removed when the view is detached.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import listeners.ClickListener;

public class AnnouncementView extends LinearLayout {
    public AnnouncementListener listener;
    public TextView textView;
    public ImageView closeButton;
    public Context context;
    public List<String> messages = new ArrayList<>();
    public int currentIndex = 0;
    public Handler handler = new Handler();
    public AnnouncementTicker ticker;

    public AnnouncementView(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(4));
        // TextView for scrolling text
        textView = new TextView(context);
        // A width of 0 with weight 1 makes the text take all the width left after the close button
        // and the 8 dp gap.
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textParams.setMargins(0, 0, dpToPx(8), 0);
        textView.setLayoutParams(textParams);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setGravity(Gravity.LEFT);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 keeps the marquee scrolling without end.
        textView.setMarqueeRepeatLimit(-1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        textView.setSelected(true); // Enable marquee
        // Close button
        closeButton = new ImageView(context);
        LayoutParams buttonParams = new LayoutParams(dpToPx(24), dpToPx(24));
        buttonParams.gravity = Gravity.CENTER_VERTICAL;
        closeButton.setLayoutParams(buttonParams);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Add views
        addView(textView);
        addView(closeButton);
        // Click handlers
        textView.setOnClickListener(new ClickListener(this, 1));
        closeButton.setOnClickListener(new AnnouncementCloseListener(this));
        ticker = new AnnouncementTicker(this, context);
    }

    /**
     * Scales by the screen density and truncates the result. At density 1.5, 8 dp gives 12 px and
     * 5 dp gives 7 px.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Each attach posts the ticker once. A detach before the 8 seconds pass cancels that pending
     * run.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Start ticker when attached to window
        handler.postDelayed(ticker, 8000);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stop ticker when detached
        handler.removeCallbacks(ticker);
    }

    public interface AnnouncementListener {

    }
}
