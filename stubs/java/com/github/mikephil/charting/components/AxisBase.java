// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.ValueFormatter;

/** Range, labels and lines of an axis. An unset minimum/maximum follows the data. */
public abstract class AxisBase extends ComponentBase {
    private float axisMinimum, axisMaximum, spaceMin, spaceMax, granularity = 1f;
    private boolean customMinimum, customMaximum, drawGridLines = true, drawAxisLine = true;
    private int axisLineColor = Color.GRAY, labelCount = 6;
    private ValueFormatter valueFormatter;

    public float getAxisMinimum() { return axisMinimum; }
    public void setAxisMinimum(float min) { axisMinimum = min; customMinimum = true; }
    public float getAxisMaximum() { return axisMaximum; }
    public void setAxisMaximum(float max) { axisMaximum = max; customMaximum = true; }
    public boolean hasCustomMinimum() { return customMinimum; }
    public boolean hasCustomMaximum() { return customMaximum; }
    public float getSpaceMin() { return spaceMin; }
    public void setSpaceMin(float spaceMin) { this.spaceMin = spaceMin; }
    public float getSpaceMax() { return spaceMax; }
    public void setSpaceMax(float spaceMax) { this.spaceMax = spaceMax; }
    public float getGranularity() { return granularity; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public int getLabelCount() { return labelCount; }
    /**
     * Counts below 1 are raised to 1 here; MPAndroidChart clamps label counts to between 2 and 25.
     */
    public void setLabelCount(int count) { labelCount = Math.max(1, count); }

    /** Never null: without one set, numbers are written plainly. */
    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) valueFormatter = new ValueFormatter() { };
        return valueFormatter;
    }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
}
