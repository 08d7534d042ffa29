// Stand-in for the vendor ad SDK (com.zenmeno.adlibrary), which no registry serves: the size asked of a native express ad, in dp.
package com.zenmeno.adlibrary.nativ;

public class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
