// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

/** Polygons drawn on one web, one per set. */
public class RadarData extends ChartData {
    private final List<RadarDataSet> dataSets;

    public RadarData(RadarDataSet... dataSets) { this.dataSets = Arrays.asList(dataSets); }

    public List<RadarDataSet> getDataSets() { return dataSets; }
}
