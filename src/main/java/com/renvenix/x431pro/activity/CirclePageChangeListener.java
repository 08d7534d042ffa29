/*
 * Drives a two-dot page indicator for a ViewPager on the home page. When a page is selected, the
 * dot for that page turns blue and the other turns grey. The scroll callbacks are empty, so only a
 * page selection changes the dots.
 */
package com.renvenix.x431pro.activity;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;

public final class CirclePageChangeListener
implements ViewPager.OnPageChangeListener {
    public final HomePageActivityNew homePage;
    public final ImageView firstDot;
    public final ImageView secondDot;

    public CirclePageChangeListener(HomePageActivityNew homePageActivityNew, ImageView dot1, ImageView dot2) {
        this.homePage = homePageActivityNew;
        this.firstDot = dot1;
        this.secondDot = dot2;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        ImageView imageView;
        // Position 0 lights the first dot; every other position, including any beyond 1, lights
        // the second dot, so the indicator assumes two pages.
        if (position == 0) {
            this.firstDot.setImageDrawable(this.homePage.context.getResources().getDrawable(R.drawable.bg_cir_blue));
            imageView = this.secondDot;
        } else {
            this.secondDot.setImageDrawable(this.homePage.context.getResources().getDrawable(R.drawable.bg_cir_blue));
            imageView = this.firstDot;
        }
        // The dot that was not lit is greyed here, so exactly one dot is blue after each
        // selection.
        imageView.setImageDrawable(this.homePage.context.getResources().getDrawable(R.drawable.bg_cir_grey));
    }
}
