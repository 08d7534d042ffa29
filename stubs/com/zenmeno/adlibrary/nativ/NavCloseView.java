// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: the close mark of a native ad, drawn as an X.
package com.zenmeno.adlibrary.nativ;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class NavCloseView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NavCloseView(Context context) {
        super(context);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, 0, getWidth(), getHeight(), paint);
        canvas.drawLine(getWidth(), 0, 0, getHeight(), paint);
    }
}
