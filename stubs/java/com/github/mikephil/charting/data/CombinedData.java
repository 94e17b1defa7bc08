// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.data;

/** Bars with lines drawn over them. */
public class CombinedData extends ChartData {
    private BarData barData;
    private LineData lineData;

    public void setData(BarData data) { barData = data; }
    public void setData(LineData data) { lineData = data; }
    public BarData getBarData() { return barData; }
    public LineData getLineData() { return lineData; }
}
