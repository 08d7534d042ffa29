package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/** The app's row divider for vertical lists: drawable a (the theme's list divider unless set) under every row. */
public class q_2 extends RecyclerView.ItemDecoration {
    public Drawable a;

    public q_2(Context context) {
        TypedArray attrs = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        a = attrs.getDrawable(0);
        attrs.recycle();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (a == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            a.setBounds(left, top, right, top + a.getIntrinsicHeight());
            a.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, a == null ? 0 : a.getIntrinsicHeight());
    }
}
