package chart;

import android.view.MotionEvent;
import android.view.View;

import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * A touch on a chart item: a tap is a click on the item; a drag sideways moves the chart's time
 * window back or forth and holds the updates, so the part scrolled to stays in view until the
 * next click.
 */
public class ChartTouchListener implements View.OnTouchListener {
    /** Movement up to this many pixels still counts as a tap. */
    public static final int TAP_SLOP = 20;
    public XYMultipleSeriesRenderer renderer;
    public OnItemClickListener clickListener;
    public float downX;
    public float lastX;
    public boolean dragged;

    public interface OnItemClickListener {
        void setPaused(boolean paused);

        void onItemClick(View v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragged && Math.abs(event.getX() - downX) > TAP_SLOP) {
                    dragged = true;
                    clickListener.setPaused(true);
                }
                if (dragged && renderer != null && v.getWidth() > 0) {
                    double span = renderer.getXAxisMax(0) - renderer.getXAxisMin(0);
                    double shift = (lastX - event.getX()) * span / v.getWidth();
                    renderer.setXAxisMin(renderer.getXAxisMin(0) + shift);
                    renderer.setXAxisMax(renderer.getXAxisMax(0) + shift);
                    v.invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    clickListener.onItemClick(v);
                }
                return true;
            default:
                return false;
        }
    }
}
