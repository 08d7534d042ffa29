/*
 * Styles a span of text by setting an optional alpha and a shader on the paint at each draw. The
 * shader is read from shaderState, built from a ShaderProvider that reads the long held in
 * colorState. The provider passes that value to shaderFactory.b, or yields null when the value
 * equals h_2.d or h_2.e returns true for it.
 */
package app.text.span;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import c1.h_2;

import canvasbridge.o0_2;

import kotlin.jvm.internal.Lambda;

import ka0.j_2;

import l0.b0_2;

public final class BrushSpan extends CharacterStyle implements UpdateAppearance {
    public final float alpha;
    public final o0_2 shaderFactory;
    public final b0_2 shaderState;
    public final ParcelableSnapshotMutableState colorState;

    public BrushSpan(o0_2 shaderFactory, float alpha) {
        this.shaderFactory = shaderFactory;
        this.alpha = alpha;
        // colorState starts out holding h_2.d, which ShaderProvider maps to a null shader, so text
        // drawn while that value is held gets no shader.
        this.colorState = (ParcelableSnapshotMutableState) dw.b_2.U(new h_2(h_2.d));

        // Builds the shader from the stored value; none while that value is unspecified
        final class ShaderProvider extends Lambda<Shader> implements kotlin.jvm.functions.Function0<Shader> {
            ShaderProvider() {
                super(0);
            }

            @Override
            public final Shader invoke() {
                long value = BrushSpan.this.getColor();
                Shader shader;
                if (value != h_2.d && !h_2.e(BrushSpan.this.getColor())) {
                    shader = BrushSpan.this.shaderFactory.b(BrushSpan.this.getColor());
                } else {
                    shader = null;
                }
                return shader;
            }
        }
        // colorState has to be assigned before this line, since ShaderProvider reads it through
        // getColor.
        this.shaderState = (b0_2) dw.b_2.v(new ShaderProvider());
    }

    public final long getColor() {
        return ((h_2) this.colorState.getValue()).a;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        float f = this.alpha;
        // NaN leaves the paint's alpha untouched. Any other value goes through j_2.b0 with bounds
        // 0 and 1, is multiplied by 255, and is passed to a.b_2.F, for example 0.5 gives 127.5
        // before conversion.
        if (!Float.isNaN(f)) {
            textPaint.setAlpha(a.b_2.F(j_2.b0(f, 0.0f, 1.0f) * 255));
        }
        // Set on every draw even when null, which removes any shader left on the shared paint by
        // earlier styling.
        textPaint.setShader((Shader) this.shaderState.getValue());
    }
}
