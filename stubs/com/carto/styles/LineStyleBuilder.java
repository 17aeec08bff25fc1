// Stand-in for the map SDK's line style builder.
package com.carto.styles;

import com.carto.graphics.Color;

public class LineStyleBuilder {
    private Color color;
    private float width = 1;
    private float stretchFactor = 1;

    public void setColor(Color color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getStretchFactor() {
        return stretchFactor;
    }

    public void setStretchFactor(float stretchFactor) {
        this.stretchFactor = stretchFactor;
    }

    public LineStyle buildStyle() {
        return new LineStyle(color, width, stretchFactor);
    }
}
