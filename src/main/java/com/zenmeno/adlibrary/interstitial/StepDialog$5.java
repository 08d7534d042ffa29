/*
 * Image-load callback for one interstitial image: failure tells the dialog's adListener there is
 * no ad, while success reports the ad received, moves loadState from 0 to 1, shows the bitmap and
 * sets up click handling.
 */
package com.zenmeno.adlibrary.interstitial;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zenmeno.adlibrary.manager.ClickManager;
import com.zenmeno.adlibrary.port.ImageLoaderListener;
import com.zenmeno.adlibrary.utils.AdError;

class StepDialog$5 implements ImageLoaderListener {
    /**
     * Captured per image so each view's ClickManager gets its own URL, ID and type parameter.
     */
    public final String clickUrl;
    public final String clickId;
    public final ImageView imageView;
    public final StepDialog dialog;
    public final String typeParam;
    
    public StepDialog$5(final StepDialog dialog, final ImageView imageView, final String clickUrl, final String clickId, final String typeParam) {
        this.dialog = dialog;
        this.imageView = imageView;
        this.clickUrl = clickUrl;
        this.clickId = clickId;
        this.typeParam = typeParam;
    }
    
    @Override
    public void Loading(final View view, final String s) {
        Log.e("Response Loading:", s);
    }
    
    @Override
    public void onError(final View view, final String s, final String str) {
        if (this.dialog.adListener != null) {
            // A bare AdError is sent; the loader's error strings reach only the log.
            this.dialog.adListener.onNoAD(new AdError());
        }
        Log.e("Response onError:", str + ":" + s);
    }
    
    @Override
    public void onSuccess(final View view, final Bitmap imageBitmap, final String s) {
        if (this.dialog.adListener != null) {
            this.dialog.adListener.onADReceive();
        }
        // Only the 0 state advances, and only while StepDialog.instance is set, so repeated
        // successes leave loadState at 1.
        if (StepDialog.instance != null && this.dialog.loadState == 0) {
            this.dialog.loadState = 1;
        }
        this.imageView.setImageBitmap(imageBitmap);
        final ClickManager clickManager = new ClickManager(this.dialog.getActivity(), this.imageView, this.clickId, this.clickUrl);
        clickManager.setAbstractInterstitialADListener(this.dialog.adListener);
        clickManager.setTypeParam(this.typeParam);
        // Touch events go to the dialog itself, which therefore acts as a View.OnTouchListener.
        this.imageView.setOnTouchListener(this.dialog);
    }
}
