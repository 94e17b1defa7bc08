// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.List;

/** Bars in one colour or a top-to-bottom gradient; a highlighted bar is filled with the highlight colour. */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int[] gradient;
    private int highLightColor = Color.BLACK, highLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) { super(entries, label); }

    public void setGradientColor(int startColor, int endColor) { gradient = new int[] {startColor, endColor}; }
    @Override public int[] getGradientColors() { return gradient; }
    @Override public int getHighLightColor() { return highLightColor; }
    public void setHighLightColor(int color) { highLightColor = color; }
    @Override public int getHighLightAlpha() { return highLightAlpha; }
    public void setHighLightAlpha(int alpha) { highLightAlpha = alpha; }
}
