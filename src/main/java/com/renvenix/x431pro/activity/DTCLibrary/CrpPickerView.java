/*
 * Draws a vertical wheel picker over a list of strings. The item at selectedIndex is drawn at the
 * center in the highlighted color, and the other items are stacked above and below it, all shifted
 * by scrollOffset. Dragging changes scrollOffset; once the offset passes half an item spacing, the
 * list itself is rotated so the selected index never moves. On release, a Timer task ticks every
 * 10 ms and posts to scrollHandler on the view's thread, which eases the offset back to zero and
 * then notifies the listener. The timer is cancelled on detach and recreated on attach.
 */
package com.renvenix.x431pro.activity.DTCLibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CrpPickerView extends View {

    public OnSelectListener selectListener;
    public ScrollTask scrollTask;
    /**
     * Y of the previous touch event, so each move adds only the change since then.
     */
    public float lastY;

    public int viewWidth;
    public int viewHeight;
    /**
     * Default until onMeasure sets it to one eighth of the view height. The item spacing used in
     * touch and drawing is 2.8 times this value.
     */
    public float itemHeight = 40;
    // 文本透明度
    public float maxTextAlpha = 255;
    public float minTextAlpha = 120;

    // 选中的索引
    public int selectedIndex;

    public int selectedColor = getResources().getColor(R.color.dtc_maxlite);
    public int normalColor = getResources().getColor(R.color.dtc_help_text_bgcolor);

    // 滚动偏移量
    public float scrollOffset = 0.0f;
    public boolean isMeasured = false;
    /**
     * Held by reference from setData. Dragging removes and inserts entries, so the caller's list
     * is rotated in place and must be modifiable.
     */
    public List<String> dataList;
    public Paint paint;
    public int selectedTextSize = 50;
    public int textSize = 35;

    /**
     * Created on the thread that constructs the view, so ticks posted from the Timer thread run
     * here and may call invalidate. Each tick moves the offset 2 px toward zero. Once the offset
     * is under 2 px, it snaps to zero, the task stops and onSelect is called if a listener is set;
     * onSelect carries no value, so listeners read getSelectedData. Example: an offset of -60
     * reaches the snap after about 31 ticks, roughly 310 ms.
     */
    public Handler scrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (Math.abs(scrollOffset) < 2) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    if (null != selectListener) {
                        String selected = dataList.get(selectedIndex);
                        selectListener.onSelect();
                    }
                }
            } else {
                // The sign of the offset times 2, so each step is 2 px toward zero.
                float fraction = scrollOffset / Math.abs(scrollOffset) * 2;
                scrollOffset = scrollOffset - fraction;
            }
            invalidate();
        }
    };

    public interface OnSelectListener {
        void onSelect();
    }

    public Timer timer = new Timer();

    public CrpPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dataList = new ArrayList<String>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(selectedColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled Timer cannot schedule again, so re-attaching after onDetachedFromWindow
        // needs a new one before ACTION_UP schedules on it.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelTimerTask();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns an empty string only when the list is null; otherwise selectedIndex must be a valid
     * index into the list.
     */
    public String getSelectedData() {
        if (null == dataList)
            return "";

        return dataList.get(selectedIndex);
    }

    /**
     * 取消任务
     */
    private void cancelTimerTask() {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
    }

    public int getCount() {
        return null == dataList ? 0 : dataList.size();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running snap so the finger takes over from the current offset.
                cancelTimerTask();
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float dy = scrollOffset;
                scrollOffset = dy + (event.getY() - lastY);
                // Example for a 400 px view: itemHeight is 50, the spacing is 140 and the
                // threshold is 70. Dragging to an offset of 80 moves the last item to the front
                // and leaves 80 - 140 = -60, so the drawing stays continuous while the data shifts
                // under the fixed selected index.
                if (scrollOffset > 2.8f * itemHeight / 2) {
                    String str = dataList.get(dataList.size() - 1);
                    dataList.remove(dataList.size() - 1);
                    dataList.add(0, str);
                    scrollOffset = scrollOffset - 2.8f * itemHeight;
                } else if (scrollOffset < -2.8f * itemHeight / 2) {
                    String str = dataList.get(0);
                    dataList.remove(0);
                    dataList.add(str);
                    scrollOffset = scrollOffset + 2.8f * itemHeight;
                }
                lastY = event.getY();
                invalidate();

                break;

            case MotionEvent.ACTION_UP:
                // A release with no offset skips the snap task, so onSelect is not called.
                if (Math.abs(scrollOffset) < 0.0001) {
                    scrollOffset = 0;
                } else {
                    cancelTimerTask();
                    scrollTask = new ScrollTask(scrollHandler);
                    timer.schedule(scrollTask, 0, 10);
                }
                break;

        }

        return true;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // 计算上下下文的高度
        itemHeight = viewHeight / 4.0f / 2.0f;

        isMeasured = true;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isMeasured)
            return;

        // Weight for the selected item's alpha: 1 at rest, falling to 0 when the offset reaches a
        // quarter of the view height, and clamped at 0 beyond that. It is passed with the two
        // alpha bounds to linearMap.
        float precent=(float)(1- Math.pow(scrollOffset/(viewHeight/4.0f), 2));
        if( precent<0 ) {
            precent=0;
        }

        paint.setTextSize(selectedTextSize);
        paint.setColor(selectedColor);

        int t = (int) android.os.StringConcatHelper.linearMap(maxTextAlpha, minTextAlpha, precent, minTextAlpha);
        paint.setAlpha(t);
        float translateY = (float) (viewHeight / 2.0 + scrollOffset);
        float x = (float) (viewWidth / 2.0);
        // Subtracting the mean of the font metrics' top and bottom centers the text vertically on
        // translateY instead of placing its baseline there.
        float f1 = (float) (translateY - (paint.getFontMetricsInt().bottom / 2.0 + paint
                .getFontMetricsInt().top / 2.0));

        paint.setColor(getResources().getColor(R.color.dtc_maxlite));
        paint.setAlpha(t);
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        paint.setTypeface(font);
        canvas.drawText(dataList.get(selectedIndex), x, f1, paint);

        // Items before selectedIndex are drawn upward and items after it downward, including ones
        // that fall outside the view.
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        for (int i = 1; (selectedIndex + i) < dataList.size(); i++) {
            drawItem(canvas, i, 1);
        }

    }

    public final void drawItem(Canvas canvas, int offset, int direction) {

        // Since direction squared is 1, the final position is the center plus direction times
        // offset times spacing, plus scrollOffset, so every item moves with the same scroll.
        float uniOffset = itemHeight * 2.8f * offset;
        uniOffset = scrollOffset * direction + uniOffset;
        Math.pow(uniOffset / (viewHeight / 4.0f), 2);

        paint.setTextSize(textSize);
        paint.setColor(normalColor);

        float translateY = (float) (viewHeight / 2.0 + uniOffset * direction);
        float x = (float) (viewWidth / 2.0);
        float f1 = (float) (translateY - (paint.getFontMetricsInt().bottom / 2.0 + paint
                .getFontMetricsInt().top / 2.0));

        // direction * offset + selectedIndex is this neighbour's list index; the loops in onDraw
        // keep it in range.
        canvas.drawText(dataList.get(direction * offset + selectedIndex), x, f1, paint);
    }

    public int getmCurrentSelected() {
        return selectedIndex;
    }

    /**
     * 设置选中的index
     *
     * @param selectedIndex the selected index to set
     */
    public void setSelected(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }


    /**
     * Selects the middle item: 5 items give index 2, and 4 items also give index 2. An empty list
     * gives index 0, which onDraw reads once measured, so a shown picker needs at least one item.
     */
    public void setData(List<String> data) {
        dataList = data;
        selectedIndex = data.size() / 2;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Runs on the Timer thread and only posts an empty message, leaving all state changes to
     * scrollHandler.
     */
    public final class ScrollTask extends TimerTask {
        public Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }


}
