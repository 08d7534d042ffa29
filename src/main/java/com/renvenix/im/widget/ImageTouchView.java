package com.renvenix.im.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/** A picture that a double tap zooms to twice its fitted size around the tap, and a second double tap fits again. */
public class ImageTouchView extends AppCompatImageView {

    /** Told of the picture's touches by the page that shows it. */
    public interface Callback {
    }

    public Callback callback;
    public boolean zoomed;
    private final GestureDetector detector;

    public ImageTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomed = !zoomed;
                if (zoomed) {
                    Matrix matrix = new Matrix(getImageMatrix());
                    matrix.postScale(2f, 2f, e.getX(), e.getY());
                    setScaleType(ScaleType.MATRIX);
                    setImageMatrix(matrix);
                } else {
                    setScaleType(ScaleType.FIT_CENTER);
                }
                return true;
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
