/*
 * ViewPager that turns each completed touch into at most one page step by comparing the down and
 * up points in dispatchTouchEvent. Vertical movement over 50 px cancels the step. Otherwise a
 * horizontal move over 50 px changes currentPage by one, within 0 to pageCount - 1, and shows that
 * page. The event is always passed on to normal ViewPager handling afterwards.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.util2.CoreUtils;

public class CarViewPager extends ViewPager{

	public float downX;
	public float downY;
	public float upX;
	// 最近一次抬起手指时是否为水平滑动
	public boolean swiped;
	// 当前显示页面(Item)
	public int currentPage;
	// 页面总数
	public int pageCount;

	public CarViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {

		// 根据动作类型判断处理
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 手指按下 记录坐标
				downX = ev.getX();
				downY = ev.getY();
				CoreUtils.logDebugDefault("ACTION_DOWN  执行了");
				break;
			case MotionEvent.ACTION_UP:
				CoreUtils.logDebugDefault("ACTION_UP  执行了");
				// 放开手指,记录坐标,根据大小判断左右滑动
				upX = ev.getX();
				int verticalGap = 50;
				// 上滑
				float verticalUp = downY - ev.getY();
				// 下滑
				float verticalDown = ev.getY() - downY;

				// The vertical checks run first, so a diagonal drag with more than 50 px of
				// vertical travel never turns the page.
				if (verticalUp > verticalGap) {
					swiped = false;
					CoreUtils.logDebugDefault("向上滑");
				} else if (verticalDown > verticalGap) {
					swiped = false;
					CoreUtils.logDebugDefault("向下滑");
				} else {
					// 间隔
					int goRight = 50;
					// Down at x 300 and up at x 220 differ by 80, which is more than 50, so the
					// next page is shown.
					if (downX - upX > goRight) { // 向左滑动
						swiped = true;
						CoreUtils.logDebugDefault("向左滑");
						// currentPage is this view's own counter. pageCount must be set through
						// setViewPagerTotal, because while it is 0 neither direction moves.
						if(currentPage<pageCount-1){
							currentPage++;
							setCurrentItem(currentPage);
						}
					} else if (upX - downX > goRight) { // 向右滑动
						swiped = true;
						CoreUtils.logDebugDefault("向右滑");
						if(currentPage>0){
							currentPage--;
							setCurrentItem(currentPage);
						}
					}
				}

			default:
				break;
		}
		CoreUtils.logDebugDefault("事件 - CarViewPager  - dispatchTouchEvent："+swiped);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent ev) {
		CoreUtils.logDebugDefault("事件 - CarViewPager  - onTouchEvent:"+swiped);
		return super.onTouchEvent(ev);
	}

	/**
	 * 设置总数
	 * @param total
	 */
	public void setViewPagerTotal(int total){
		pageCount = total;
		CoreUtils.logDebugDefault("总数："+pageCount);
	}

}
