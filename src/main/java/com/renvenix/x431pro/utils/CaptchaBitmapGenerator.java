/*
 * Draws a captcha string onto a 300x100 bitmap one character at a time, each with a random colour,
 * boldness, skew and position, and then adds three random noise lines. randomColor reuses the
 * shared hexBuilder and random fields. textX and textY hold the position of the last character
 * drawn, so concurrent calls on one instance would share all of this state.
 */
package com.renvenix.x431pro.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public final class CaptchaBitmapGenerator
{
    public Random random;
    public int textX;
    public int textY;
    public StringBuilder hexBuilder;

    public CaptchaBitmapGenerator()
    {
        super();
        this.hexBuilder = new StringBuilder();
        this.random = new Random();
    }

    public final int randomColor()
    {
        // Clearing the shared builder first keeps digits from earlier calls out of the colour
        // string.
        this.hexBuilder.delete(0, this.hexBuilder.length());
        for (int i = 0; i < 3; i++) {
            // nextInt(255) gives 0..254 per channel; single digits are padded, so the string is
            // always "#" plus six digits, e.g. 10, 200, 3 becomes "#0ac803".
            String hex = Integer.toHexString(this.random.nextInt(255));
            if (hex.length() == 1) {
                hex = android.os.StringConcatHelper.concat("0", hex);
            }
            this.hexBuilder.append(hex);
        }
        return Color.parseColor(android.os.StringBuilderHelper.newBuilder("#").append(this.hexBuilder.toString()).toString());
    }

    public final Bitmap createCaptchaBitmap(final String captchaText)
    {
        this.textX = 0;
        this.textY = 0;
        final Bitmap bitmap = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(223, 223, 223));
        final Paint paint = new Paint();
        paint.setTextSize(60.0f);
        // An empty string skips this loop, so the slot division inside it never divides by zero.
        for (int i = 0; i < captchaText.length(); ++i) {
            paint.setColor(this.randomColor());
            paint.setFakeBoldText(this.random.nextBoolean());
            float n = this.random.nextInt(11) / 10;
            if (!this.random.nextBoolean()) {
                n = -n;
            }
            paint.setTextSkewX(n);
            // Each character gets an equal share of the bitmap width and a random offset that
            // keeps its measured width inside that share.
            final int slot = bitmap.getWidth() / captchaText.length();
            final int charWidth = (int)paint.measureText("" + captchaText.charAt(i));
            // Example: "ABCD" gives a slot of 75, so a 30-pixel glyph at i=1 lands between x 75
            // and 119; Math.max keeps the bound at least 1 when a glyph is wider than its slot.
            this.textX = i * slot + this.random.nextInt(Math.max(1, slot - charWidth));
            // The baseline falls between 70 and 84, which leaves room for 60-pixel text within the
            // 100-pixel height.
            this.textY = 70 + this.random.nextInt(15);
            canvas.drawText("" + captchaText.charAt(i), (float)this.textX, (float)this.textY, paint);
        }
        // Noise lines across the image
        for (int i = 0; i < 3; ++i) {
            final int color = this.randomColor();
            // Both endpoints stay within the 300x100 bitmap.
            final int nextInt = this.random.nextInt(300);
            final int nextInt2 = this.random.nextInt(100);
            final int nextInt3 = this.random.nextInt(300);
            final int nextInt4 = this.random.nextInt(100);
            paint.setStrokeWidth(1.0f);
            paint.setColor(color);
            canvas.drawLine((float)nextInt, (float)nextInt2, (float)nextInt3, (float)nextInt4, paint);
        }
        canvas.save();
        canvas.restore();
        return bitmap;
    }
}
