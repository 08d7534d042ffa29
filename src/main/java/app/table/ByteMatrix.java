/*
 * Holds either a Rect (type 0) or a byte grid of width by height (type 1), chosen by the
 * constructor. get, set and setBoolean cast matrix to byte[][], so they work only on the grid
 * form. toString prints the grid row by row and falls back to Object.toString for the Rect form.
 */
package app.table;

import android.graphics.Rect;

import com.bin.david.form.component.ITableTitle;

public final class ByteMatrix implements ITableTitle {
    public int width;
    public int height;
    public Object matrix;
    public final int type;

    /**
     * Rect form: width starts at 100 and height at 0, and the grid accessors must not be called.
     */
    public ByteMatrix() {
        this.type = 0;
        this.width = 100;
        this.matrix = new Rect();
    }

    /**
     * The grid is stored row-major: i2 rows of i bytes each, so every cell access is [y][x].
     */
    public ByteMatrix(int i, int i2) {
        this.type = 1;
        byte[][] bArr = new byte[i2][i];
        this.matrix = bArr;
        this.width = i;
        this.height = i2;
    }

    /**
     * Arguments are x then y, reversed when indexing the array.
     */
    public final byte get(int i, int i2) {
        return ((byte[][]) this.matrix)[i2][i];
    }

    public final void set(int i, int i2, int i3) {
        ((byte[][]) this.matrix)[i2][i] = (byte) i3;
    }

    public final void setBoolean(int i, int i2, boolean z) {
        ((byte[][]) this.matrix)[i2][i] = z ? (byte) 1 : 0;
    }

    @Override
    public final String toString() {
        String str;
        switch (this.type) {
            case 1:
                // Two characters per cell plus slack. A 3 by 2 grid reserves 3 * 2 * 2 + 2 = 14
                // chars; the newlines take part of that slack.
                StringBuilder sb = new StringBuilder((this.width * 2 * this.height) + 2);
                for (int i = 0; i < this.height; i++) {
                    byte[] row = ((byte[][]) this.matrix)[i];
                    for (int i2 = 0; i2 < this.width; i2++) {
                        byte cell = row[i2];
                        if (cell == 0) {
                            str = " 0";
                        } else {
                            // Any value other than 0 or 1 prints as two spaces, so a 2 by 1 row
                            // holding 0 and 5 prints " 0   ".
                            str = cell == 1 ? " 1" : "  ";
                        }
                        sb.append(str);
                    }
                    sb.append('\n');
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
