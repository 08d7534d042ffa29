/*
 * Implements the canvas interface with every operation rejected: each method ends in an
 * UnsupportedOperationException, either directly or by delegating to its bounds-based variant. The
 * class keeps no state, so every instance behaves the same and any call fails immediately. Code
 * that must hand over a canvas can pass this one, and nothing is ever drawn, clipped or
 * transformed through it.
 */
package app.draw;

import geometry.Rect2;
import canvasbridge.ComposeCanvas;
import canvasbridge.Image2;
import canvasbridge.Paint2;
import canvasbridge.Path2;

public final class UnsupportedCanvas implements ComposeCanvas {

    @Override
    public final void clipPath(Path2 path, int op) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clipRect(Rect2 rect, int op) {
        // Unpacks the rectangle into its four edges and delegates; the callee throws
        // UnsupportedOperationException, so that is what callers of clipRect receive.
        clipRectBounds(rect.left, rect.top, rect.right, rect.bottom, op);
        throw null;
    }

    @Override
    public final void clipRectBounds(float left, float top, float right, float bottom, int op) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void moveTo(float x, float y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void lineTo(float x, float y) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawPath(Path2 path, Paint2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawOval(Rect2 rect, Paint2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawArcTo(float left, float top, float right, float bottom, float startAngle, float sweepAngle, Paint2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawLine(long from, long to, Paint2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRect(Rect2 rect, Paint2 paint) {
        // Follows the same pattern as clipRect: the delegation to drawRectBounds throws before it
        // returns, so this method also surfaces UnsupportedOperationException.
        drawRectBounds(rect.left, rect.top, rect.right, rect.bottom, paint);
        throw null;
    }

    @Override
    public final void drawRectBounds(float left, float top, float right, float bottom, Paint2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawImageRect(Image2 image, long srcOffset, long srcSize, long dstOffset, long dstSize, Paint2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawImage(Image2 image, long offset, Paint2 paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * There is no clip or transform stack; save and restore throw just like every drawing call.
     */
    @Override
    public final void save() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void restore() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawCircle(long center, float radius, Paint2 paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void rewind() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void transform(float[] matrix) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException();
    }
}
