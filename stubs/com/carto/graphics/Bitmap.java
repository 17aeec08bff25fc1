// Stand-in for the map SDK's bitmap: the size and ARGB pixels that the renderer draws.
package com.carto.graphics;

public class Bitmap {
    public final int width;
    public final int height;
    public final int[] pixels;

    public Bitmap(int width, int height, int[] pixels) {
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }
}
