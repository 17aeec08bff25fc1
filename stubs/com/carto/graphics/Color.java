// Stand-in for the map SDK's colour: red, green, blue and alpha, 0 to 255.
package com.carto.graphics;

public class Color {
    public final short r, g, b, a;

    public Color(short r, short g, short b, short a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
