// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.highlight;

/** A selected value: its entry's x and y and the index of its data set (within the bar data of a CombinedChart). */
public class Highlight {
    private final float x, y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) { this.x = x; this.y = y; this.dataSetIndex = dataSetIndex; }

    public float getX() { return x; }
    public float getY() { return y; }
    public int getDataSetIndex() { return dataSetIndex; }

    @Override public String toString() { return "Highlight(x=" + x + ", y=" + y + ", dataSetIndex=" + dataSetIndex + ")"; }
}
