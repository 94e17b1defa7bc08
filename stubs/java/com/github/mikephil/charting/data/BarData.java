// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.ArrayList;
import java.util.List;

/** Bar sets drawn at their entries' x, barWidth wide (x units); several sets overlap unless grouped. */
public class BarData extends ChartData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) { this.dataSets = new ArrayList<>(dataSets); }

    public List<IBarDataSet> getDataSets() { return dataSets; }
    public float getBarWidth() { return barWidth; }
    public void setBarWidth(float width) { barWidth = width; }

    /**
     * Puts entry i of every set side by side in group i: group i starts at fromX + i * (n * (barWidth + barSpace) +
     * groupSpace), and bar j of the group is centred at start + groupSpace / 2 + j * (barWidth + barSpace) +
     * barSpace / 2 + barWidth / 2. Moves the entries' x.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float slot = barWidth + barSpace, groupWidth = dataSets.size() * slot + groupSpace;
        for (int j = 0; j < dataSets.size(); j++) {
            List<BarEntry> entries = dataSets.get(j).getEntries();
            for (int i = 0; i < entries.size(); i++) {
                entries.get(i).setX(fromX + i * groupWidth + groupSpace / 2 + j * slot + barSpace / 2 + barWidth / 2);
            }
        }
    }
}
