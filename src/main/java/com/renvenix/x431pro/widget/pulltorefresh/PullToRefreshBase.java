package com.renvenix.x431pro.widget.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A vertical wrapper around a scrolling view: pulling past its start (or end) shows a spinner,
 * and on release past the spinner's height the refresh listener is called. The spinner stays
 * until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public T refreshableView;
    public Mode mode = Mode.PULL_FROM_START;
    public OnRefreshListener<T> onRefreshListener;
    public OnRefreshListener2<T> onRefreshListener2;
    public boolean refreshing;
    public boolean beingDragged;
    public boolean pullingFromStart;
    public float initialX;
    public float initialY;
    public int touchSlop;
    public int loadingHeight;
    public ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingHeight = (int) (60 * getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        addView(createLoadingView(context), new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(createLoadingView(context), new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        // The spinners sit outside the padded area until the view is scrolled.
        setPadding(0, -loadingHeight, 0, -loadingHeight);
    }

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract boolean isAtTop();

    public abstract boolean isAtBottom();

    public View createLoadingView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        int size = loadingHeight * 2 / 3;
        frame.addView(spinner, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        return frame;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener2 = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
        resetScroll();
    }

    /** Scrolls the spinners back out of sight. */
    public void resetScroll() {
        smoothScrollTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(event.getX() - initialX)) {
                    if (dy > 0 && mode.canPullFromStart() && isAtTop()) {
                        beingDragged = true;
                        pullingFromStart = true;
                    } else if (dy < 0 && mode.canPullFromEnd() && isAtBottom()) {
                        beingDragged = true;
                        pullingFromStart = false;
                    }
                }
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!beingDragged) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, so the spinner lags behind the pull.
                float pulled = (initialY - event.getY()) / 2;
                scrollTo(0, Math.round(pullingFromStart ? Math.min(pulled, 0) : Math.max(pulled, 0)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                if (Math.abs(getScrollY()) >= loadingHeight
                        && (onRefreshListener != null || onRefreshListener2 != null)) {
                    refreshing = true;
                    smoothScrollTo(pullingFromStart ? -loadingHeight : loadingHeight);
                    callRefreshListener();
                } else {
                    smoothScrollTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    public void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (pullingFromStart) {
            onRefreshListener2.onPullDownToRefresh();
        } else {
            onRefreshListener2.onPullUpToRefresh();
        }
    }

    public void smoothScrollTo(int y) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(200);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    /** Which ends may be pulled; the int values are bit 0 for the start and bit 1 for the end. */
    public enum Mode {
        DISABLED(0),
        PULL_FROM_START(1),
        PULL_FROM_END(2),
        BOTH(3);

        public final int intValue;

        Mode(int intValue) {
            this.intValue = intValue;
        }

        public static Mode mapIntToValue(int value) {
            for (Mode mode : values()) {
                if (mode.intValue == value) {
                    return mode;
                }
            }
            return PULL_FROM_START;
        }

        public boolean canPullFromStart() {
            return (intValue & 1) != 0;
        }

        public boolean canPullFromEnd() {
            return (intValue & 2) != 0;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }
}
