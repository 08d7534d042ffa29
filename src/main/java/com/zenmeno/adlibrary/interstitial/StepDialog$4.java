/*
 * Follows the dialog's ViewPager, writing into StepDialog's shared fields: selection stores
 * currentPosition and notifies stepDialogListener; scroll states keep the dragging flag and, at
 * idle, report to cancelListener and may close the dialog.
 */
package com.zenmeno.adlibrary.interstitial;

import androidx.viewpager.widget.ViewPager;

import com.zenmeno.adlibrary.utils.GDTLogger;

class StepDialog$4 implements ViewPager.OnPageChangeListener {
    public final StepDialog this$0;
    
    public StepDialog$4(final StepDialog this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onPageScrolled(final int n, final float n2, final int n3) {
    }
    
    @Override
    public void onPageScrollStateChanged(final int n) {
        // States: 0 idle, 1 dragging, 2 settling.
        switch (n) {
            default:
                return;
            case 0:
                if (this.this$0.cancelListener != null) {
                    this.this$0.cancelListener.onCancel(this.this$0.currentPosition);
                }
                // Dismiss when the user drags past the last page
                if (this.this$0.currentPosition == this.this$0.items.size() - 1 && this.this$0.dragging) {
                    this.this$0.getDialog().dismiss();
                    return;
                }
                return;
            case 2:
            case 1:
                // Set only by 1 and cleared by 2, so the last-page dismissal fires only when the
                // pager went from 1 to 0 with no 2 between.
                this.this$0.dragging = (n == 1);
        }
    }
    
    @Override
    public void onPageSelected(final int position) {
        // Stored before the adData check, so the position stays current even when no ad data is
        // loaded.
        this.this$0.currentPosition = position;
        try {
            if (this.this$0.adData == null) {
                return;
            }
            if (this.this$0.stepDialogListener != null) {
                this.this$0.stepDialogListener.onItemSelected(position);
            }
            GDTLogger.e("当前展示插页广告 position = " + this.this$0.currentPosition);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
