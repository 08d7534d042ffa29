// Stand-in for MPAndroidChart's ComponentBase: enabled flag, text color and size.
package com.github.mikephil.charting.components;

public class ComponentBase {
    public boolean mEnabled = true;
    public int mTextColor = 0xFF000000;
    private float textSizeDp = 10f;

    public void setTextSize(float sizeDp) {
        textSizeDp = Math.max(6f, Math.min(24f, sizeDp));
    }

    public float getTextSizeDp() {
        return textSizeDp;
    }
}
