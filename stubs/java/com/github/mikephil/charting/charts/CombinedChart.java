// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.List;

/**
 * Bars (each set at its entries' x; grouped sets side by side, ungrouped ones overlaid) with lines over them, x
 * labels below, y labels beside. Both y axes show one range: a minimum/maximum set on the left axis, else one set on
 * the right axis, else the data's. A tap selects the bar nearest to it in a set whose highlighting is on: the slot
 * (entry index) is the one of the nearest bar of any set, then the nearest selectable bar of that slot is taken.
 * Highlight = (entry x, entry y, index of its set in the BarData). Never drags or zooms.
 */
public class CombinedChart extends Chart<CombinedData> {
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final RectF content = new RectF();
    private boolean drawBarShadow, drawValueAboveBar = true, drawGridBackground;
    private float xMin, xMax, yMin, yMax;

    public CombinedChart(Context context) { super(context); }
    public CombinedChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public CombinedChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; invalidate(); }
    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; invalidate(); }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; invalidate(); }
    /** No-op: this stand-in never drags. */
    public void setDragEnabled(boolean enabled) { }
    /** No-op: this stand-in never scales. */
    public void setScaleEnabled(boolean enabled) { }
    /** No-op: this stand-in never zooms. */
    public void setPinchZoom(boolean enabled) { }

    private float px(float x) { return content.left + (x - xMin) / (xMax - xMin) * content.width(); }
    private float py(float y) { return content.bottom - (y - yMin) / (yMax - yMin) * content.height(); }

    private void computeRanges() {
        // dyMin starts at 0, so the computed y range always reaches zero whatever the entries;
        // MPAndroidChart starts from the data's own minimum.
        float dxMin = Float.MAX_VALUE, dxMax = -Float.MAX_VALUE, dyMin = 0f, dyMax = -Float.MAX_VALUE;
        BarData bars = data == null ? null : data.getBarData();
        LineData lines = data == null ? null : data.getLineData();
        if (bars != null) {
            float half = bars.getBarWidth() / 2;
            for (IBarDataSet set : bars.getDataSets()) for (BarEntry e : set.getEntries()) {
                dxMin = Math.min(dxMin, e.getX() - half); dxMax = Math.max(dxMax, e.getX() + half);
                dyMin = Math.min(dyMin, e.getY()); dyMax = Math.max(dyMax, e.getY());
            }
        }
        if (lines != null) {
            for (LineDataSet set : lines.getDataSets()) for (Entry e : set.getEntries()) {
                dxMin = Math.min(dxMin, e.getX()); dxMax = Math.max(dxMax, e.getX());
                dyMin = Math.min(dyMin, e.getY()); dyMax = Math.max(dyMax, e.getY());
            }
        }
        if (dxMin > dxMax) { dxMin = 0f; dxMax = 1f; }
        if (dyMax < dyMin) dyMax = dyMin + 1f;
        XAxis x = getXAxis();
        xMin = x.hasCustomMinimum() ? x.getAxisMinimum() : dxMin - x.getSpaceMin();
        xMax = x.hasCustomMaximum() ? x.getAxisMaximum() : dxMax + x.getSpaceMax();
        YAxis minAxis = axisLeft.hasCustomMinimum() ? axisLeft : axisRight.hasCustomMinimum() ? axisRight : null;
        YAxis maxAxis = axisLeft.hasCustomMaximum() ? axisLeft : axisRight.hasCustomMaximum() ? axisRight : null;
        yMin = minAxis != null ? minAxis.getAxisMinimum() : dyMin;
        // Only the left axis's spaceTop pads the top, and no bottom space is added; in
        // MPAndroidChart each axis pads its own range below and above by its spaceBottom and
        // spaceTop percentages.
        yMax = maxAxis != null ? maxAxis.getAxisMaximum() : dyMax + (dyMax - yMin) * axisLeft.getSpaceTop() / 100f;
        if (xMax <= xMin) xMax = xMin + 1f;
        if (yMax <= yMin) yMax = yMin + 1f;
    }

    /** Values of the y labels: labelCount values from yMin to yMax, evenly spread. */
    private float[] yLabelValues(YAxis axis) {
        int n = Math.max(2, axis.getLabelCount());
        float[] values = new float[axis.isDrawTopYLabelEntryEnabled() ? n : n - 1];
        // Labels are exact even fractions of the range, with no rounding; MPAndroidChart rounds
        // the label interval to a readable step unless label counts are forced.
        for (int k = 0; k < values.length; k++) values[k] = k == n - 1 ? yMax : yMin + k * (yMax - yMin) / (n - 1);
        return values;
    }

    private float yLabelWidth(YAxis axis) {
        if (!axis.isEnabled()) return 0f;
        textPaint(axis.getTextSize(), axis.getTextColor(), Paint.Align.LEFT);
        float w = 0f;
        for (float v : yLabelValues(axis)) w = Math.max(w, paint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        return w + dp(axis.getXOffset());
    }

    private void layoutContent() {
        computeRanges();
        content.set(getPaddingLeft() + dp(extraLeft), getPaddingTop() + dp(extraTop),
                getWidth() - getPaddingRight() - dp(extraRight), getHeight() - getPaddingBottom() - dp(extraBottom));
        content.left += yLabelWidth(axisLeft);
        content.right -= yLabelWidth(axisRight);
        float yText = Math.max(axisLeft.isEnabled() ? dp(axisLeft.getTextSize()) : 0f, axisRight.isEnabled() ? dp(axisRight.getTextSize()) : 0f);
        content.top += yText * 0.75f;
        XAxis x = getXAxis();
        content.bottom -= x.isEnabled() ? dp(x.getTextSize()) * 1.2f + dp(x.getYOffset()) : yText / 2;
        if (content.right <= content.left) content.right = content.left + 1f;
        if (content.bottom <= content.top) content.bottom = content.top + 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutContent();
        if (drawGridBackground) { paint.reset(); paint.setColor(Color.rgb(240, 240, 240)); canvas.drawRect(content, paint); }
        drawXAxis(canvas);
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        if (data == null) return;
        canvas.save();
        canvas.clipRect(content.left, getPaddingTop(), content.right, content.bottom);
        if (data.getBarData() != null) drawBars(canvas, data.getBarData());
        if (data.getLineData() != null) for (LineDataSet set : data.getLineData().getDataSets()) drawLine(canvas, set);
        canvas.restore();
    }

    private void drawXAxis(Canvas canvas) {
        XAxis axis = getXAxis();
        if (!axis.isEnabled()) return;
        paint.reset();
        paint.setStrokeWidth(dp(1f));
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
        int count = axis.getLabelCount();
        float range = xMax - xMin, step, first;
        if (axis.isCenterAxisLabelsEnabled()) {
            step = range / count;
            first = xMin + step / 2;
        } else {
            float g = axis.getGranularity() > 0 ? axis.getGranularity() : range / count;
            step = (float) Math.ceil(range / count / g) * g;
            first = (float) Math.ceil(xMin / step) * step;
        }
        float baseline = content.bottom + dp(axis.getYOffset()) + dp(axis.getTextSize());
        for (float v = first; v <= xMax + 1e-3f && step > 0; v += step) {
            float x = px(v);
            if (axis.isDrawGridLinesEnabled()) {
                paint.reset(); paint.setColor(Color.LTGRAY); paint.setStrokeWidth(dp(1f));
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            String label = axis.getValueFormatter().getFormattedValue(v);
            if (label != null && !label.isEmpty()) {
                Paint p = textPaint(axis.getTextSize(), axis.getTextColor(), Paint.Align.CENTER);
                float half = p.measureText(label) / 2;
                canvas.drawText(label, Math.max(half, Math.min(getWidth() - half, x)), baseline, p);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        float edge = left ? content.left : content.right;
        if (axis.isDrawAxisLineEnabled()) {
            paint.reset(); paint.setColor(axis.getAxisLineColor()); paint.setStrokeWidth(dp(1f));
            canvas.drawLine(edge, content.top, edge, content.bottom, paint);
        }
        for (float v : yLabelValues(axis)) {
            float y = py(v);
            if (axis.isDrawGridLinesEnabled()) {
                paint.reset(); paint.setColor(Color.LTGRAY); paint.setStrokeWidth(dp(1f));
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            Paint p = textPaint(axis.getTextSize(), axis.getTextColor(), left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? edge - dp(axis.getXOffset()) : edge + dp(axis.getXOffset());
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v), x, y - (p.ascent() + p.descent()) / 2, p);
        }
    }

    private void drawBars(Canvas canvas, BarData bars) {
        float half = bars.getBarWidth() / 2, zero = py(Math.max(yMin, Math.min(0f, yMax)));
        List<IBarDataSet> sets = bars.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            for (BarEntry e : set.getEntries()) {
                RectF r = new RectF(px(e.getX() - half), Math.min(py(e.getY()), zero), px(e.getX() + half), Math.max(py(e.getY()), zero));
                paint.reset();
                paint.setAntiAlias(true);
                if (drawBarShadow) {
                    paint.setColor(Color.argb(40, 0, 0, 0));
                    canvas.drawRect(r.left, content.top, r.right, content.bottom, paint);
                }
                boolean lit = highlighted != null && highlighted.getDataSetIndex() == s && highlighted.getX() == e.getX();
                int[] gradient = set.getGradientColors();
                if (lit) {
                    paint.setColor(set.getHighLightColor());
                    paint.setAlpha(set.getHighLightAlpha());
                } else if (gradient != null && r.height() > 0) {
                    paint.setShader(new LinearGradient(0, r.top, 0, r.bottom, gradient[0], gradient[1], Shader.TileMode.CLAMP));
                } else {
                    paint.setColor(set.getColor());
                }
                canvas.drawRect(r, paint);
                if (set.isDrawValuesEnabled()) {
                    Paint p = textPaint(set.getValueTextSize(), set.getValueTextColor(), Paint.Align.CENTER);
                    float y = drawValueAboveBar ? r.top - dp(4f) : r.top - p.ascent() + dp(4f);
                    // Bar values are formatted with the x axis's formatter here; MPAndroidChart
                    // formats them with each data set's own value formatter.
                    canvas.drawText(getXAxis().getValueFormatter().getFormattedValue(e.getY()), r.centerX(), y, p);
                }
            }
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            if (i == 0) path.moveTo(px(e.getX()), py(e.getY())); else path.lineTo(px(e.getX()), py(e.getY()));
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(set.getLineWidth()));
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        if (!set.isDrawCirclesEnabled()) return;
        paint.setStyle(Paint.Style.FILL);
        for (Entry e : entries) canvas.drawCircle(px(e.getX()), py(e.getY()), dp(4f), paint);
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        BarData bars = data.getBarData();
        layoutContent();
        if (bars == null || !bars.isHighlightEnabled() || x < content.left || x > content.right) return null;
        float vx = xMin + (x - content.left) / content.width() * (xMax - xMin);
        List<IBarDataSet> sets = bars.getDataSets();
        int slot = -1;
        float best = Float.MAX_VALUE;
        for (IBarDataSet set : sets) {
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                float d = Math.abs(entries.get(i).getX() - vx);
                if (d < best) { best = d; slot = i; }
            }
        }
        Highlight found = null;
        best = Float.MAX_VALUE;
        for (int s = 0; s < sets.size() && slot >= 0; s++) {
            IBarDataSet set = sets.get(s);
            if (!set.isHighlightEnabled() || slot >= set.getEntries().size()) continue;
            BarEntry e = set.getEntries().get(slot);
            float d = Math.abs(e.getX() - vx);
            if (d < best) { best = d; found = new Highlight(e.getX(), e.getY(), s); }
        }
        return found;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        BarData bars = data == null ? null : data.getBarData();
        if (bars == null || h.getDataSetIndex() < 0 || h.getDataSetIndex() >= bars.getDataSets().size()) return null;
        for (BarEntry e : bars.getDataSets().get(h.getDataSetIndex()).getEntries()) if (e.getX() == h.getX()) return e;
        return null;
    }
}
