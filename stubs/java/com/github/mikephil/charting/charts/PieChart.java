// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import java.util.List;

/**
 * A ring of slices (hole of half the radius), the first slice starting at 12 o'clock, clockwise; each slice's icon
 * and label are drawn at its middle. A tap on a slice selects it: Highlight = (entry index, value, 0); a tap in the
 * hole or outside selects nothing. The selected slice is moved out by the set's selection shift. Never rotates.
 */
public class PieChart extends Chart<PieData> {
    private static final float HOLE = 0.5f, TRANSPARENT_CIRCLE = 0.55f;
    private boolean rotationEnabled = true;
    private int holeColor = Color.WHITE, transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100;
    private float cx, cy, radius;

    public PieChart(Context context) { super(context); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    /** Kept only: slices never rotate in this stand-in. */
    public boolean isRotationEnabled() { return rotationEnabled; }
    /**
     * Unlike MPAndroidChart, where a true flag (the default) lets a drag turn the chart, this stub
     * only stores the flag.
     */
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }
    public void setHoleColor(int color) { holeColor = color; invalidate(); }
    public void setTransparentCircleColor(int color) { transparentCircleColor = color; invalidate(); }
    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; invalidate(); }
    /** No-op: no centre text is ever set here (the layouts put their own views in the hole). */
    public void setDrawCenterText(boolean enabled) { }

    private float total(List<PieEntry> entries) {
        float sum = 0f;
        for (PieEntry e : entries) sum += Math.max(0f, e.getValue());
        return sum;
    }

    private void layoutCircle(PieDataSet set) {
        float l = getPaddingLeft() + dp(extraLeft), t = getPaddingTop() + dp(extraTop);
        float r = getWidth() - getPaddingRight() - dp(extraRight), b = getHeight() - getPaddingBottom() - dp(extraBottom);
        cx = (l + r) / 2; cy = (t + b) / 2;
        radius = Math.max(1f, Math.min(r - l, b - t) / 2 - dp(set.getSelectionShift()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set == null) return;
        layoutCircle(set);
        List<PieEntry> entries = set.getEntries();
        float total = total(entries), hole = radius * HOLE, mid = (radius + hole) / 2;
        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / mid), angle = -90f;
        for (int i = 0; i < entries.size() && total > 0; i++) {
            PieEntry e = entries.get(i);
            float sweep = 360f * Math.max(0f, e.getValue()) / total, middle = angle + sweep / 2;
            double rad = Math.toRadians(middle);
            float shift = highlighted != null && (int) highlighted.getX() == i ? dp(set.getSelectionShift()) : 0f;
            float ox = cx + (float) Math.cos(rad) * shift, oy = cy + (float) Math.sin(rad) * shift;
            float drawn = Math.max(0f, sweep - (entries.size() > 1 ? gap : 0f)), start = middle - drawn / 2;
            Path path = new Path();
            path.arcTo(new RectF(ox - radius, oy - radius, ox + radius, oy + radius), start, drawn);
            path.arcTo(new RectF(ox - hole, oy - hole, ox + hole, oy + hole), start + drawn, -drawn);
            path.close();
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(set.getColor(i));
            canvas.drawPath(path, paint);

            float ix = ox + (float) Math.cos(rad) * mid + dp(set.getIconsOffset().x);
            float iy = oy + (float) Math.sin(rad) * mid + dp(set.getIconsOffset().y);
            Drawable icon = e.getIcon();
            if (icon != null) {
                int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) dp(24f);
                int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) dp(24f);
                icon.setBounds((int) ix - w / 2, (int) iy - h / 2, (int) ix + w / 2, (int) iy + h / 2);
                icon.draw(canvas);
                iy += h / 2f + dp(13f);
            }
            if (e.getLabel() != null && !e.getLabel().isEmpty()) {
                canvas.drawText(e.getLabel(), ix, iy, textPaint(13f, Color.WHITE, Paint.Align.CENTER));
                iy += dp(set.getValueTextSize());
            }
            if (set.isDrawValuesEnabled()) {
                // Values here go through the x axis formatter; MPAndroidChart's pie renderer
                // formats them with the data set's own value formatter.
                canvas.drawText(getXAxis().getValueFormatter().getFormattedValue(e.getValue()), ix, iy,
                        textPaint(set.getValueTextSize(), set.getValueTextColor(), Paint.Align.CENTER));
            }
            angle += sweep;
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius * (TRANSPARENT_CIRCLE - HOLE));
        paint.setColor(transparentCircleColor);
        paint.setAlpha(transparentCircleAlpha);
        canvas.drawCircle(cx, cy, radius * (TRANSPARENT_CIRCLE + HOLE) / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(holeColor);
        canvas.drawCircle(cx, cy, hole, paint);
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        PieDataSet set = data.getDataSet();
        if (set == null) return null;
        layoutCircle(set);
        float dx = x - cx, dy = y - cy, dist = (float) Math.hypot(dx, dy);
        List<PieEntry> entries = set.getEntries();
        float total = total(entries);
        if (!set.isHighlightEnabled() || total <= 0 || dist > radius || dist < radius * HOLE) return null;
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360), end = 0f;
        for (int i = 0; i < entries.size(); i++) {
            end += 360f * Math.max(0f, entries.get(i).getValue()) / total;
            if (angle < end) return new Highlight(i, entries.get(i).getValue(), 0);
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        List<PieEntry> entries = data == null || data.getDataSet() == null ? null : data.getDataSet().getEntries();
        int i = (int) h.getX();
        return entries == null || i < 0 || i >= entries.size() ? null : entries.get(i);
    }
}
