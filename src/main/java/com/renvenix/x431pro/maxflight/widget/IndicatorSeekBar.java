/*
 * Seek bar whose positions index a list of data-stream samples. It keeps side padding for an
 * indicator and has callbacks for drawing and touch tracking. The constructor sizes the indicator
 * in dp, pads each side by half its width and installs IndicatorSeekBarListener, which forwards
 * touch start and stop to changeListener. onDraw calls changeListener.onDrawn after every draw.
 */
package com.renvenix.x431pro.maxflight.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.renvenix.x431pro.maxflight.model.DsBean;
import com.example.tpns.R;

import com.renvenix.x431pro.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class IndicatorSeekBar extends AppCompatSeekBar {

    /**
     * 指示器宽度
     **/
    public int indicatorWidth;
    /**
     * 指示器高度
     **/
    public int indicatorHeight;

    public IndicatorChangeListener changeListener;
    public SimpleDateFormat dateFormat;
    public List<List<DsBean>> listDatastrems;
    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.seekBarStyle);
        //初始化指示器宽高
        indicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        // Sizes are converted from dp to pixels: on a density-2 screen the 40 dp width becomes 80
        // px, so the padding set below is 40 px on each side.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        //左右两边各留出指示器一半的宽度
        int px = indicatorWidth / 2;
        this.setPadding(px, 0, px, 0);
        // Overload resolution picks the platform SeekBar method here, because
        // IndicatorSeekBarListener is a SeekBar listener, not an IndicatorChangeListener.
        this.setOnSeekBarChangeListener(new IndicatorSeekBarListener(this));
    }


    public List<List<DsBean>> getListDatastrems() {
        return listDatastrems;
    }

    public void setListDatastrems(List<List<DsBean>> listDatastrems) {
        this.listDatastrems = listDatastrems;
    }

    /**
     * Only stores the listener that onDraw and IndicatorSeekBarListener read; it does not replace
     * the platform change listener set in the constructor.
     */
    public void setOnSeekBarChangeListener(IndicatorChangeListener listener) {
        changeListener = listener;
    }

    @Override public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (listDatastrems!=null){
            // Needs a non-empty inner list at the current progress index, so the outer list must
            // hold at least getMax() + 1 entries.
            String timeStr = String.valueOf(listDatastrems.get(getProgress()).get(0).getTime());
            if (!StringUtils.isEmpty(timeStr)){
                // Times of ten digits or fewer are taken as seconds and scaled to milliseconds,
                // e.g. 1234567890 becomes 1234567890000.
                if (timeStr.length()<=10){
                    timeStr = timeStr +"000";
                }
                String date = dateFormat.format(new Date(Long.parseLong(timeStr)));
            }
        }


        getProgress();
        getMax();
        if (changeListener != null) {
            int seekBarWidth = getWidth();
            int seekBarWithIndHeight = (indicatorHeight-indicatorWidth)/2;
            getProgress();

            changeListener.onDrawn();
        }
    }

    public interface IndicatorChangeListener {

        /**
         * View节点绘制完成
         */
        void onDrawn();

        /**
         * 跟踪结束
         */
        void onTrackingStopped();

        /**
         * 跟踪开始
         */
        void onTrackingStarted();
    }
}
