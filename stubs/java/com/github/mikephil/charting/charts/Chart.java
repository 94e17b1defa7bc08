// Stand-in for MPAndroidChart (not served by any registry here): only the members this app calls, drawing plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A View that draws its data in onDraw. A tap (ACTION_UP) selects the value under it: the chart keeps it as its
 * highlight, redraws, and calls onValueSelected(entry, highlight); a tap on no value clears the highlight and calls
 * onNothingSelected. highlightValue sets or (null) clears the highlight without calling the listener.
 */
public abstract class Chart<T extends ChartData> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected T data;
    protected Highlight highlighted;
    protected float extraLeft, extraTop, extraRight, extraBottom;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private OnChartValueSelectedListener listener;

    public Chart(Context context) { super(context); }
    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }
    public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public T getData() { return data; }
    public void setData(T data) { this.data = data; highlighted = null; invalidate(); }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }

    /** Extra space (dp) around the drawing, inside the padding. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left; extraTop = top; extraRight = right; extraBottom = bottom;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }

    public void highlightValue(Highlight h) { highlighted = h; invalidate(); }

    /** The value under the point (view pixels), or null. */
    protected abstract Highlight highlightAt(float x, float y);

    /** The entry a highlight made by highlightAt points to, or null. */
    protected abstract Entry entryFor(Highlight h);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return true;
        Highlight h = data == null || !data.isHighlightEnabled() ? null : highlightAt(event.getX(), event.getY());
        Entry e = h == null ? null : entryFor(h);
        highlighted = e == null ? null : h;
        invalidate();
        if (listener != null) {
            if (highlighted != null) listener.onValueSelected(e, highlighted);
            else listener.onNothingSelected();
        }
        performClick();
        return true;
    }

    @Override public boolean performClick() { return super.performClick(); }

    protected float dp(float value) { return value * getResources().getDisplayMetrics().density; }

    /** Sets the paint up for text of the given size (dp) and colour. */
    protected Paint textPaint(float sizeDp, int color, Paint.Align align) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(dp(sizeDp));
        paint.setColor(color);
        paint.setTextAlign(align);
        return paint;
    }
}
