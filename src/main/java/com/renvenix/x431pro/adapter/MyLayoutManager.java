/*
 * Lays out all adapter items left to right in rows, wrapping when the next item would pass the
 * RecyclerView width; each row steps down by its tallest item. Each layout pass scraps the
 * attached views first, then measures and places items starting from position 0.
 */
package com.renvenix.x431pro.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MyLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 在布局之前，将所有的子View先Detach掉，放入到Scrap缓存中
        detachAndScrapAttachedViews(recycler);

        // 获取RecyclerView允许占用的最大宽度
        int width = getWidth();

        int offsetX = 0;
        int rowHeight = 0;
        int offsetY = 0;

        // 遍历所有的Item，计算并布局每个Item的位置
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);

            // 测量Item的宽度和高度
            measureChildWithMargins(view, 0, 0);
            int viewWidth = getDecoratedMeasuredWidth(view);
            int viewHeight = getDecoratedMeasuredHeight(view);

            // 更新偏移量
            offsetX += viewWidth;

            // An item that starts a row is placed even when it is wider than the width. Example:
            // width 300, items 120 wide: the third makes offsetX 360, so it wraps to x 0 and
            // offsetX becomes 120.
            if (offsetX <= width || offsetX == viewWidth) {
                // 布局Item
                layoutDecorated(view, offsetX - viewWidth, offsetY, offsetX, offsetY + viewHeight);

                // 更新行高
                rowHeight = Math.max(rowHeight, viewHeight);
            } else {
                // 当前行已经放满，需要换行
                if (rowHeight == 0) {
                    // If every item in the finished row had zero height, the wrapped item's own
                    // height is used as the step down.
                    rowHeight = viewHeight;
                }
                offsetY += rowHeight;
                layoutDecorated(view, 0, offsetY, viewWidth, offsetY + viewHeight);
                offsetX = viewWidth;
                rowHeight = viewHeight;
            }
        }
    }
}
