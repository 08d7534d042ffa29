// Stand-in for AndroidPdfViewer's PDFView: shows one page at a time, fitted to the view, with android.graphics.pdf.PdfRenderer.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.IOException;

public class PDFView extends View {

    /** Settings for one document; load() opens it. */
    public static class Configurator {
        final PDFView view;
        final File file;
        /** Swipe sideways to turn pages. */
        public boolean enableSwipe = true;
        /** The page indicator. */
        public ScrollHandle scrollHandle;
        public OnErrorListener onErrorListener;
        public OnLoadCompleteListener onLoadCompleteListener;
        public OnPageChangeListener onPageChangeListener;
        public OnRenderListener onRenderListener;

        Configurator(PDFView view, File file) {
            this.view = view;
            this.file = file;
        }

        public void load() {
            view.load(this, onLoadCompleteListener, onPageChangeListener, onRenderListener);
        }
    }

    private static final int MAX_BITMAP_SIDE = 4096;

    /** Zoom relative to the optimal (fitted) page size. */
    public float zoom = 1f;

    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private int currentPage;
    private float pageWidth;
    private float pageHeight;
    private float offsetX;
    private float offsetY;
    private Bitmap bitmap;
    private int bitmapPage = -1;
    private boolean swipeEnabled = true;
    private boolean renderReported;
    private ScrollHandle scrollHandle;
    private OnPageChangeListener pageListener;
    private OnRenderListener renderListener;
    private final GestureDetector gestures;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                offsetX -= dx;
                offsetY -= dy;
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (!swipeEnabled || Math.abs(vx) < Math.abs(vy)) {
                    return false;
                }
                jumpTo(vx < 0 ? currentPage + 1 : currentPage - 1);
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(this, file);
    }

    void load(Configurator config, OnLoadCompleteListener loadListener, OnPageChangeListener pageListener, OnRenderListener renderListener) {
        recycle();
        swipeEnabled = config.enableSwipe;
        this.pageListener = pageListener;
        this.renderListener = renderListener;
        renderReported = false;
        try {
            descriptor = ParcelFileDescriptor.open(config.file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException ex) {
            recycle();
            if (config.onErrorListener != null) {
                config.onErrorListener.onError(ex);
            } else {
                Log.e("PDFView", "cannot open " + config.file, ex);
            }
            return;
        }
        scrollHandle = config.scrollHandle;
        if (scrollHandle != null) {
            scrollHandle.setupLayout(this);
        }
        if (loadListener != null) {
            loadListener.loadComplete();
        }
        jumpTo(0);
        reportRender();
    }

    public int getPageCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Width of the current page when fitted into the view at zoom 1. */
    public float getOptimalPageWidth() {
        if (renderer == null || pageWidth <= 0 || getWidth() <= 0) {
            return 0;
        }
        float width = getWidth();
        if (getHeight() > 0 && pageHeight * width / pageWidth > getHeight()) {
            width = pageWidth * getHeight() / pageHeight;
        }
        return width;
    }

    /** Scrolls the shown page: 0 is its top, 1 its bottom. */
    public void setPositionOffset(float progress) {
        offsetX = 0;
        offsetY = -progress * Math.max(0, scaledHeight() - getHeight());
        invalidate();
    }

    /** Resets the zoom to the fitted size. */
    public void resetZoom() {
        zoom = 1f;
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    /** Shows page (zero-based, clamped to the document). */
    public void jumpTo(int page) {
        if (renderer == null) {
            return;
        }
        int count = renderer.getPageCount();
        if (count == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, count - 1));
        PdfRenderer.Page opened = renderer.openPage(currentPage);
        pageWidth = opened.getWidth();
        pageHeight = opened.getHeight();
        opened.close();
        offsetX = 0;
        offsetY = 0;
        if (scrollHandle != null) {
            scrollHandle.setPageNum(currentPage + 1);
        }
        if (pageListener != null) {
            pageListener.onPageChanged(currentPage, count);
        }
        invalidate();
    }

    /** Closes the document and frees the page bitmap. */
    public void recycle() {
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
            scrollHandle = null;
        }
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
            descriptor = null;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        bitmapPage = -1;
        currentPage = 0;
    }

    private float scaledHeight() {
        float optimal = getOptimalPageWidth();
        return optimal <= 0 ? 0 : pageHeight * optimal / pageWidth * zoom;
    }

    private void reportRender() {
        if (renderer != null && !renderReported && getWidth() > 0) {
            renderReported = true;
            if (renderListener != null) {
                renderListener.onInitiallyRendered(getOptimalPageWidth());
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reportRender();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestures.onTouchEvent(event);
        return super.onTouchEvent(event) || handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float optimal = getOptimalPageWidth();
        if (optimal <= 0) {
            return;
        }
        float width = optimal * zoom;
        float height = scaledHeight();
        float shrink = Math.min(1f, MAX_BITMAP_SIDE / Math.max(width, height));
        int bw = Math.max(1, (int) (width * shrink));
        int bh = Math.max(1, (int) (height * shrink));
        if (bitmap == null || bitmapPage != currentPage || bitmap.getWidth() != bw || bitmap.getHeight() != bh) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            PdfRenderer.Page page = renderer.openPage(currentPage);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            bitmapPage = currentPage;
        }
        offsetX = Math.max(Math.min(0, getWidth() - width), Math.min(0, offsetX));
        offsetY = Math.max(Math.min(0, getHeight() - height), Math.min(0, offsetY));
        float left = width < getWidth() ? (getWidth() - width) / 2 : offsetX;
        float top = height < getHeight() ? (getHeight() - height) / 2 : offsetY;
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(width / bw, height / bh);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
    }
}
