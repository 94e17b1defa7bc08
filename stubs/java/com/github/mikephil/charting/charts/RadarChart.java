// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import java.util.List;

/**
 * Draws a web (spokes and outline), one polygon per set with corner k = entry k at
 * radius value / largest value, first corner at 12 o'clock, clockwise, and the x axis formatter's label for k
 * outside each corner. Taps select nothing.
 */
public class RadarChart extends Chart<RadarData> {
    public RadarChart(Context context) { super(context); }
    public RadarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public RadarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        int n = 0;
        float max = 0f;
        for (RadarDataSet set : data.getDataSets()) {
            n = Math.max(n, set.getEntries().size());
            for (RadarEntry e : set.getEntries()) max = Math.max(max, e.getY());
        }
        if (n < 3) return;
        if (max <= 0f) max = 1f;
        XAxis axis = getXAxis();
        float label = axis.isEnabled() ? dp(axis.getTextSize()) * 2.5f : 0f;
        float cx = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f, cy = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        float r = Math.max(1f, Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - label);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        paint.setColor(Color.LTGRAY);
        // Only the spokes and the outer outline are drawn; MPAndroidChart's web also draws inner
        // rings at the y axis steps.
        Path web = new Path();
        for (int k = 0; k < n; k++) {
            float x = cornerX(cx, r, k, n), y = cornerY(cy, r, k, n);
            canvas.drawLine(cx, cy, x, y, paint);
            if (k == 0) web.moveTo(x, y); else web.lineTo(x, y);
        }
        web.close();
        canvas.drawPath(web, paint);
        for (RadarDataSet set : data.getDataSets()) {
            List<RadarEntry> entries = set.getEntries();
            Path path = new Path();
            for (int k = 0; k < entries.size(); k++) {
                float v = r * Math.max(0f, entries.get(k).getY()) / max;
                float x = cornerX(cx, v, k, n), y = cornerY(cy, v, k, n);
                if (k == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            path.close();
            if (set.isDrawFilledEnabled()) {
                paint.reset(); paint.setAntiAlias(true); paint.setColor(set.getFillColor()); paint.setAlpha(85);
                canvas.drawPath(path, paint);
            }
            paint.reset(); paint.setAntiAlias(true); paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth())); paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
        }
        if (!axis.isEnabled()) return;
        Paint p = textPaint(axis.getTextSize(), axis.getTextColor(), Paint.Align.CENTER);
        for (int k = 0; k < n; k++) {
            float d = r + label / 2;
            canvas.drawText(axis.getValueFormatter().getFormattedValue(k), cornerX(cx, d, k, n),
                    cornerY(cy, d, k, n) - (p.ascent() + p.descent()) / 2, p);
        }
    }

    private static float cornerX(float cx, float r, int k, int n) { return cx + r * (float) Math.cos(Math.toRadians(-90 + 360.0 * k / n)); }
    private static float cornerY(float cy, float r, int k, int n) { return cy + r * (float) Math.sin(Math.toRadians(-90 + 360.0 * k / n)); }

    /**
     * Taps never select anything in this stub, whereas MPAndroidChart's radar chart highlights the
     * touched entry.
     */
    @Override protected Highlight highlightAt(float x, float y) { return null; }
    @Override protected Entry entryFor(Highlight h) { return null; }
}
