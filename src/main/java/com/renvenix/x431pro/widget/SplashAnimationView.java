/*
 * A splash container that inflates layout_anim_splash into itself when it is constructed, so the
 * layout's views become its children.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvenix.x431.diag.R;

public class SplashAnimationView extends FrameLayout {

    public SplashAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler();

        LayoutInflater mInflater = LayoutInflater.from(context);
        // With attachToRoot set to true, the inflated views are added directly under this
        // FrameLayout.
        mInflater.inflate(R.layout.layout_anim_splash, this, true);

        // These lookups find the children at once, because inflate has already attached them.
        ImageView appIcon = (ImageView) findViewById(R.id.app_icon);
        ImageView append = (ImageView) findViewById(R.id.app_end);
        ImageView appMiddle = (ImageView) findViewById(R.id.app_middle);
        ImageView appPoint = (ImageView) findViewById(R.id.app_point);
        FrameLayout tranLeft = (FrameLayout) findViewById(R.id.tran_cover_left);
        FrameLayout tranRight = (FrameLayout) findViewById(R.id.tran_cover_right);
        // applyDimension converts dip to pixels using the display density; at a density of 2.0,
        // for example, 80 dip is 160 px.
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                getResources().getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300,
                getResources().getDisplayMetrics());
    }
}
