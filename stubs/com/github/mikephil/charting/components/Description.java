// Stand-in for MPAndroidChart's Description: text drawn in the chart's corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    public String text = "";
}
