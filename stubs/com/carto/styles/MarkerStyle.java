// Stand-in for the map SDK's marker style.
package com.carto.styles;

import com.carto.graphics.Bitmap;

public class MarkerStyle {
    public final float size;
    public final Bitmap bitmap;
    public final float anchorPointX;
    public final float anchorPointY;

    public MarkerStyle(float size, Bitmap bitmap, float anchorPointX, float anchorPointY) {
        this.size = size;
        this.bitmap = bitmap;
        this.anchorPointX = anchorPointX;
        this.anchorPointY = anchorPointY;
    }
}
