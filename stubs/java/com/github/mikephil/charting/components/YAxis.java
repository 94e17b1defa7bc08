// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.components;

/** Labels are always spread evenly from the axis minimum to its maximum (as if forced). */
public class YAxis extends AxisBase {
    private float spaceTop = 10f;
    private boolean drawTopYLabelEntry = true;

    /** Percent of the range added above the data when no maximum is set. */
    public float getSpaceTop() { return spaceTop; }
    public void setSpaceTop(float percent) { spaceTop = percent; }
    public void setLabelCount(int count, boolean force) { setLabelCount(Math.max(2, count)); }
    public boolean isDrawTopYLabelEntryEnabled() { return drawTopYLabelEntry; }
    public void setDrawTopYLabelEntry(boolean enabled) { drawTopYLabelEntry = enabled; }
}
