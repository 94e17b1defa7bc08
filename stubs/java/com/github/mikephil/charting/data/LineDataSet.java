// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.data;

import java.util.List;

/** A straight polyline through the entries, optionally with a dot at each. */
public class LineDataSet extends DataSet<Entry> {
    public enum Mode { LINEAR }

    private boolean drawCircles = true, drawHighlightIndicators = true;
    private float lineWidth = 1f;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float width) { lineWidth = width; }
    public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
    /** Kept only: the line is never selectable in this stand-in (taps select bars). */
    public void setDrawHighlightIndicators(boolean enabled) { drawHighlightIndicators = enabled; }
}
