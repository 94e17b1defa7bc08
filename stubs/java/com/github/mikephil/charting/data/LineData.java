// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

/** Line sets. */
public class LineData extends ChartData {
    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) { this.dataSets = Arrays.asList(dataSets); }

    public List<LineDataSet> getDataSets() { return dataSets; }
}
