// Stand-in for the map SDK's line style.
package com.carto.styles;

import com.carto.graphics.Color;

public class LineStyle {
    public final Color color;
    public final float width;
    public final float stretchFactor;

    public LineStyle(Color color, float width, float stretchFactor) {
        this.color = color;
        this.width = width;
        this.stretchFactor = stretchFactor;
    }
}
