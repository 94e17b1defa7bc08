// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.data;

/** One bar; BarData.groupBars moves its x. */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) { super(x, y); }
}
