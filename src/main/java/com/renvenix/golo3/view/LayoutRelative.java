/*
 * Relative layout that sizes its children from JSON stored in each child's content description,
 * scaled to the screen in pixels. Before every measure pass, onMeasure reads that JSON and, when
 * "base" is "width" or "height", calls applyJsonLayout with the display width or height.
 * applyJsonLayout multiplies each fraction by that size and writes layout params, minimum sizes,
 * text size, maximum width and padding. Display metrics are read once and cached; 480 by 800 is
 * used when they report zero.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class LayoutRelative extends RelativeLayout {

    public DisplayMetrics displayMetrics;

    public LayoutRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 目前不支持其它undefined （false），auto （true）中心位置，只支持具体的值
     */
    public final void applyJsonLayout(View child, JSONObject childLayout, int space)
            throws JSONException, NullPointerException {
        // The cast requires RelativeLayout params; a ClassCastException is not caught by
        // onMeasure. Values are fractions of space cut toward zero, so "width": 0.3333 with space
        // 1080 gives 359, not 360.
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (childLayout.has("width"))
            lp.width = (int) (childLayout.getDouble("width") * space);
        if (childLayout.has("height"))
            lp.height = (int) (childLayout.getDouble("height") * space);
        if (childLayout.has("left"))
            lp.leftMargin = (int) (childLayout.getDouble("left") * space);
        if (childLayout.has("right"))
            lp.rightMargin = (int) (childLayout.getDouble("right") * space);
        if (childLayout.has("top"))
            lp.topMargin = (int) (childLayout.getDouble("top") * space);
        if (childLayout.has("bottom"))
            lp.bottomMargin = (int) (childLayout.getDouble("bottom") * space);
        if (childLayout.has("minWidth"))
            child.setMinimumWidth((int) (childLayout
                    .getDouble("minWidth") * space));
        if (childLayout.has("minHeight"))
            child.setMinimumHeight((int) (childLayout
                    .getDouble("minHeight") * space));

        // Applied in raw pixels with no density scaling, so 0.04 of 1080 gives 43.2 px; textSize
        // and maxW need the child to be a TextView.
        if (childLayout.has("textSize"))
            ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (float) (childLayout
                            .getDouble("textSize") * space));
        if (childLayout.has("maxW"))
            ((TextView) child).setMaxWidth((int) (childLayout
                    .getDouble("maxW") * space));

        // Each padding key changes only its own side and reads the other sides back from the
        // child, so any mix of the four keys combines.
        if (childLayout.has("paddingRight"))
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(),
                    (int) (childLayout.getDouble("paddingRight") * space),
                    child.getPaddingBottom());

        if (childLayout.has("paddingLeft"))
            child.setPadding((int) (childLayout.getDouble("paddingLeft") * space),
                    child.getPaddingTop(),
                    child.getPaddingRight(),
                    child.getPaddingBottom());

        if (childLayout.has("paddingBottom"))
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(),
                    child.getPaddingRight(),
                    (int) (childLayout.getDouble("paddingBottom") * space));

        if (childLayout.has("paddingTop"))
            child.setPadding(child.getPaddingLeft(),
                    (int) (childLayout.getDouble("paddingTop") * space),
                    child.getPaddingRight(),
                    child.getPaddingBottom());

        child.setLayoutParams(lp);
    }

    /**
     * Falls back to 800 when the cached metrics report a height of zero or less.
     */
    private int getDisplayHeight() {
        if (getDisplayMetrics().heightPixels > 0)
            return getDisplayMetrics().heightPixels;
        else
            return 800;
    }

    private DisplayMetrics getDisplayMetrics() {
        // Metrics are read once and kept, so later display changes are not seen unless the field
        // is set back to null.
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) getContext().getSystemService(
                    Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics;
    }

    /**
     * Falls back to 480 when the cached metrics report a width of zero or less.
     */
    private int getDisplayWidth() {
        if (getDisplayMetrics().widthPixels > 0)
            return getDisplayMetrics().widthPixels;
        else
            return 480;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int displayWidth = getDisplayWidth();
        int displayHeight = getDisplayHeight();
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            try {
                String ldesc = (String) (child).getContentDescription();
                // Children with no description, or whose base is neither "width" nor "height", are
                // left as they are.
                if (ldesc != null) {
                    JSONObject childLayout = new JSONObject(ldesc);
                    if (childLayout.has("base")) {
                        // The base picks a single axis for every key, so with "width" even height
                        // and top are scaled by the display width, which keeps aspect ratios
                        // across screens.
                        if (childLayout.getString("base").equals(
                                "width")) {
                            applyJsonLayout(child, childLayout,
                                    displayWidth);

                        } else if (childLayout.getString(
                                "base").equals("height")) {
                            applyJsonLayout(child, childLayout,
                                    displayHeight);
                        }
                    }
                }
            } catch (JSONException e) {
                // Bad JSON only leaves that child unchanged; the loop goes on to the other
                // children.
                e.printStackTrace();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
