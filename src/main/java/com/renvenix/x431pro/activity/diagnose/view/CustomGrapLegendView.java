/*
 * Draws a scrollable legend for an XYMultipleSeriesDataset: each series gets a colored swatch, its
 * title and its current value, laid out left to right and wrapped character by character at the
 * view's inner width. dispatchTouchEvent records where a gesture starts and redraws while a finger
 * is down. onTouchEvent turns vertical movement into scrollY, clamped so content never scrolls
 * past its top or bottom, and keeps it in scrollOffset on release. onDraw starts at scrollY + 10
 * and measures contentHeight, which the next move uses for its lower clamp.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.ResourceHelper;
import android.view.MotionEvent;
import android.view.View;

import com.renvenix.x431pro.activity.GDApplication;
import com.calleza.cybersdk.R;

import org.achartengine.model.XYMultipleSeriesDataset;
import app.elnorel.ChartColors;

public class CustomGrapLegendView extends View {
	/**
	 * 1 from ACTION_DOWN until ACTION_UP, otherwise 0.
	 */
	public int touchState = 0;
	public int touchStartX;
	public int touchStartY;
	public int viewWidth;
	public int viewHeight;
	// 绘图对象
	public Paint paint;
	public float titleTextSize;
	public float valueTextSize;
	// 图例数据
	public XYMultipleSeriesDataset dataset;
	// 绘图上下文对象
	public Context context;
	// view内容的布局
	public int contentHeight = 0;
	// 刷新时需要的参数
	public int scrollY;
	/**
	 * scrollY at the end of the last drag; a new drag adds the finger's displacement to it.
	 */
	public int scrollOffset = 0;
	public boolean isDragging;

	// 画文字
	/*
	 * return:nextTextrawStartX,rawStartY
	 */
	public final Point drawTextBlock(Canvas canvas, int maxWidth, int rawStartX, int rawStartY, Paint p, String text, boolean drawRectFlag) {
		// Returns the pen position after the text, so the caller can continue the next block on
		// the same line.
		int startX = rawStartX;
		int startY = rawStartY;
		Point point = new Point();
		// Title blocks first draw a filled 30 x 10 swatch 15 px below startY; if it would pass
		// maxWidth it moves to x 30 on the next line, e.g. startX 340 with maxWidth 360 wraps
		// because 370 > 360.
		if (drawRectFlag == false) {
			if ((startX + 30) > maxWidth) {
				startX = 30;
				startY = (int) (startY + this.valueTextSize);
			}
			p.setStyle(Paint.Style.FILL);
			RectF f = new RectF();
			f.left = startX;
			f.right = startX + 30;
			f.top = startY + 15;
			f.bottom = f.top + 10;
			canvas.drawRect(f, p);
			p.setStyle(Paint.Style.STROKE);
			// Text starts 35 px after the swatch's left edge: 30 for the swatch and 5 for the gap.
			startX = startX + 30 + 5;
		}
		// 逐字绘制，超出maxWidth时换行
		for (int i = 0; i < text.length(); i = i + 1) {
			// Each character is measured alone; one that would cross maxWidth moves to x 20 on a
			// line valueTextSize lower, for titles as well as values.
			String chatAt = text.substring(i, i + 1);
			float chatAtWidth = p.measureText(chatAt);
			if ((startX + chatAtWidth) > maxWidth) {
				startX = 20;
				startY += this.valueTextSize;
			}
			if (chatAt != null) {
				int rectHeight = 15;
				Rect rect = new Rect();
				// The baseline sits 25 px below the line's top y.
				int textY = startY + rectHeight + 10;
				canvas.drawText(chatAt, startX, textY, p);
				p.getTextBounds(chatAt, 0, chatAt.length(), rect);
			}
			startX = (int) (startX + chatAtWidth);
		}
		point.set(startX, startY);
		return point;
	}

	public CustomGrapLegendView(Context context) {
		super(context);
		this.context = context;
		this.scrollY = 0;
		this.initPaint();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_DOWN never arrives here because dispatchTouchEvent returns true for it without
		// calling super.
		int curY = ((int) event.getY());
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// Example: scrollOffset -50, start y 400 and current y 360 give -90; with
				// viewHeight 500 and contentHeight 560 the floor is -60, so scrollY becomes -60.
				this.scrollY = ((this.scrollOffset + curY) - this.touchStartY);
				// 当内容高度小于画布高度时，滚动复原状态
				// 当内容高度（已将scrollY加上，到哪里，哪里就是底部）小于等于h,从0到-（h-contentHeight）
				if (contentHeight < viewHeight) {
					scrollY = 0;
				} else if (scrollY > 0) {
					scrollY = 0;
				} else if (scrollY < (viewHeight - contentHeight)) {
					// 减法运算,超出部分
					scrollY = (viewHeight - contentHeight);
				}
				this.requestLayout();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				this.scrollOffset = this.scrollY; // 手指抬起时，设置scrollOffset
				this.requestLayout();
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int curX = (int) ev.getX();
		int curY = (int) ev.getY();
		int action = ev.getAction();
		// Masking with 0xff drops the pointer index bits, so multi-touch actions compare to their
		// base codes.
		switch (action & 0xff) {
		case MotionEvent.ACTION_DOWN: {
			this.touchState = 1;
			this.touchStartX = curX;
			this.touchStartY = curY;
			this.isDragging = false;
			this.invalidate();
			// Returning true without super claims the gesture, so its later events reach this
			// view.
			return true;
		}
		case MotionEvent.ACTION_POINTER_DOWN: {
			break;
		}
		case MotionEvent.ACTION_POINTER_UP:
			break;
		case MotionEvent.ACTION_MOVE: {
			if (this.touchState == 1) {
				this.invalidate();
				// 判断是否拖动,并设置
				if (!this.isDragging && ((Math.abs(this.touchStartX - curX)) > 20 || (Math.abs(this.touchStartY - curY)) > 20)) {
					this.isDragging = true;
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			this.isDragging = false;
			this.invalidate();
			this.touchState = 0;
			break;
		}
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.viewWidth = getWidth();
		this.viewHeight = getHeight();
		if (this.paint == null) {
			this.initPaint();
		}
		// Clears the canvas to the transparent color resource before drawing the legend.
		canvas.drawColor(getResources().getColor(com.renvenix.location.R.color.transparent));

		int sColor;
		int startX = 20;
		int startY = this.scrollY + 10;
		int margin = 20;
		// The wrap limit keeps a 20-px margin on each side: a 400-px view wraps at 360.
		int maxX = this.viewWidth - 2 * margin;
		Paint p = this.paint;
		p.setTextAlign(Paint.Align.LEFT);
		p.setTextSize(this.titleTextSize);
		if (this.dataset != null) {
			// 获取曲线条数
			int count = this.dataset.getSeriesCount();
			for (int i = 0; i < count; i++) {
				String title = this.dataset.getSeriesAt(i).getTitle();
				String value = this.dataset.getSeriesAt(i).getCurrentValue();
				// When GDApplication.isMatco is set, the color comes from the series'
				// getColorForMatco; otherwise ChartColors supplies it by series index.
				if (GDApplication.isMatco) {
					sColor = this.dataset.getSeriesAt(i).getColorForMatco();
				} else {
					sColor = ChartColors.getColor(i);
				}
				paint.setColor(sColor);
				p.setTextSize(this.titleTextSize);
				// The value follows its title without a swatch; the next series starts 10 px after
				// the value.
				Point rawPoint = drawTextBlock(canvas, maxX, startX, startY, p, title, false);
				startX = rawPoint.x;
				startY = rawPoint.y;
				p.setTextSize(this.valueTextSize);
				Point point = drawTextBlock(canvas, maxX, startX, startY, p, value, true);
				int n = 10;
				startX = point.x + n;
				startY = point.y;
			}
			// Span of the wrapped lines plus top padding and one more line; e.g. startY ending 44
			// px below its start with valueTextSize 22 gives 44 + 10 + 22 = 76.
			this.contentHeight = (startY - (scrollY + 10)) + 10 + ((int) this.valueTextSize);
		}
	}

	/**
	 * Takes effect at the next draw; no redraw is requested here.
	 */
	public void setTitleTextSize(int px) {
		this.titleTextSize = px;
	}

	public void setValueTextSize(int px) {
		this.valueTextSize = px;
	}

	public final void initPaint() {
		// Default sizes; values from the setters persist because initPaint runs again only when
		// paint is null.
		this.titleTextSize = ResourceHelper.toDimension(this.context, 2, 14.0F);
		this.valueTextSize = ResourceHelper.toDimension(this.context, 2, 22.0F);
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setColor(getResources().getColor(R.color.black));
		this.paint.setTextAlign(Paint.Align.LEFT);
	}

	/**
	 * Replaces the legend data and schedules a redraw.
	 */
	public void setDataToShow(XYMultipleSeriesDataset d) {
		this.dataset = d;
		this.invalidate();
	}

}
