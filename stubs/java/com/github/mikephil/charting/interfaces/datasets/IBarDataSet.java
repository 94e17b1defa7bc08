// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import java.util.List;

/** What a chart needs to draw one set of bars. */
public interface IBarDataSet {
    List<BarEntry> getEntries();
    int getColor();
    /** {start, end} of the vertical gradient (start at the bar's top), or null for the plain colour. */
    int[] getGradientColors();
    boolean isHighlightEnabled();
    int getHighLightColor();
    int getHighLightAlpha();
    boolean isDrawValuesEnabled();
    int getValueTextColor();
    float getValueTextSize();
}
