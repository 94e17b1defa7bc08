// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.data;

/** What a chart shows; taps select nothing in it while highlighting is off. */
public abstract class ChartData {
    private boolean highlightEnabled = true;

    public boolean isHighlightEnabled() { return highlightEnabled; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
}
